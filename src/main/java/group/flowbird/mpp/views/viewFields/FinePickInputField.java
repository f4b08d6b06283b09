/*
 * A non-focusable text field that opens a single-choice dialog of its choices when tapped and
 * shows the picked one as its text. Subclasses only say how a value is titled. The choices are set
 * as an array or a list and stored as Object[], and the current value is kept beside the text. A
 * pick updates both, clears the error and then tells the listener. Until choices are set, a tap
 * opens nothing.
 */
package group.flowbird.mpp.views.viewFields;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.List;

/**
 * A read-only field of the fine search that opens a list to pick its value from (written in Java
 * so that its list, listener and colour are set through plain setters). The listener hears each
 * pick.
 */
public abstract class FinePickInputField<V> extends AppCompatEditText {

    private Object[] listOfSelection;
    private V selectedValue;
    private BasePickInputEditText.OnBaseSelectionListener<V> onSelectionListener;
    private int mainColor;

    public FinePickInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not focusable, so the field takes no typing focus. Taps still reach onTouchEvent, which
        // shows the picker instead.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public FinePickInputField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    protected abstract String getTitle(V value);

    public void setListOfSelection(V[] list) {
        listOfSelection = list;
    }

    public void setListOfSelection(List<? extends V> list) {
        // A list is copied to an array when set, so later changes to that list do not reach the
        // picker. Null clears the choices, and taps then do nothing.
        listOfSelection = list == null ? null : list.toArray();
    }

    public V getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(V value) {
        selectedValue = value;
        // A null value empties the text; otherwise the subclass title is shown. This does not call
        // the listener, which only hears picks made in the dialog.
        setText(value == null ? "" : getTitle(value));
    }

    public void setOnSelectionListener(BasePickInputEditText.OnBaseSelectionListener<V> listener) {
        onSelectionListener = listener;
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int color) {
        mainColor = color;
        // The colour also becomes the highlight colour of selected text.
        setHighlightColor(color);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Opens the picker on the release of a touch and consumes the event. A disabled field, or
        // any other action, falls back to normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            showPickerDialog();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @SuppressWarnings("unchecked")
    private void showPickerDialog() {
        // Read once, so the click handler below indexes the same array even if the choices are
        // replaced while the dialog is open.
        final Object[] list = listOfSelection;
        // With no list set, a tap does nothing.
        if (list == null) return;
        String[] titles = new String[list.length];
        // Titles are built in list order, so the index the dialog reports maps back to the same
        // element.
        for (int i = 0; i < list.length; i++) titles[i] = getTitle((V) list[i]);
        // The dialog title is the field's hint. The preselected row is the index of the current
        // value by equals, or -1 when it is absent (for example, no value yet), which leaves no
        // row checked.
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setSingleChoiceItems(titles, Arrays.asList(list).indexOf(selectedValue), (dialog, which) -> {
                    // Sets the value and text first, so the listener, called after, also sees the
                    // new value through getSelectedValue.
                    setSelectedValue((V) list[which]);
                    setError(null);
                    if (onSelectionListener != null) onSelectionListener.onSelect(selectedValue);
                    // Closes after one pick, so the dialog acts as a plain chooser.
                    dialog.dismiss();
                })
                .show();
    }
}
