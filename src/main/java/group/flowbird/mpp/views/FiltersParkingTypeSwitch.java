/*
 * Builds a filter row entirely in code: a pin icon with an optional short text laid over it, a
 * label, and a switch. The switch reports every state change to a Kotlin function set through
 * setOnCheckChangeListener. A click on the row goes through handleDialogClick, which flips the
 * switch, so row clicks reach the same listener. The label takes its colour from the brand
 * parameters only when dynamicUiParamsManager was injected before the views are built.
 */
package group.flowbird.mpp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import javax.inject.Inject;

import group.flowbird.mpp.ApplicationParkeon;
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One parking type of the map filters: its pin icon (with an optional text on it), its label and
 * a switch. A tap anywhere on the row flips the switch; the listener hears each change.
 */
public class FiltersParkingTypeSwitch extends LinearLayout {

    /**
     * Public so the injector can assign it. It stays null when there is no root component, and
     * then the label keeps the default text colour.
     */
    @Inject
    public DynamicUiParamsManager dynamicUiParamsManager;

    private final ImageView icon;
    private final TextView iconTextView;
    private final TextView labelView;
    private final SwitchCompat switchView;
    /**
     * Null until set. The switch's listener checks for null before each call, so changes made with
     * no listener are simply dropped.
     */
    private Function1<? super Boolean, Unit> onCheckChangeListener;

    public FiltersParkingTypeSwitch(Context context) {
        this(context, null);
    }

    public FiltersParkingTypeSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiltersParkingTypeSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection runs first because the label colour below reads dynamicUiParamsManager.
        if (ApplicationParkeon.getRootComponent() != null) {
            ApplicationParkeon.getRootComponent().inject(this);
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 40 dp in pixels, for example 80 px at a density of 2.0. The icon and its
        // overlaid text share this size, so the text sits centred on the icon.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(size, size));
        iconTextView = new TextView(context);
        iconTextView.setGravity(Gravity.CENTER);
        iconTextView.setTextColor(Color.WHITE);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        iconTextView.setVisibility(GONE);
        iconFrame.addView(iconTextView, new FrameLayout.LayoutParams(size, size));
        addView(iconFrame);

        labelView = new TextView(context);
        // Width 0 with weight 1 gives the label all the width the icon and switch leave, which
        // keeps the switch at the row's end.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        switchView = new SwitchCompat(context);
        if (dynamicUiParamsManager != null) {
            labelView.setTextColor(dynamicUiParamsManager.retrieveUiParams().getBlack100());
        }
        // This fires for taps on the switch and for setChecked calls that change the state,
        // including the flip done by a row click.
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            if (onCheckChangeListener != null) onCheckChangeListener.invoke(isChecked);
        });
        addView(switchView);

        setOnClickListener(view -> handleDialogClick(this, view));
    }

    public Drawable getIconDrawable() {
        return icon.getDrawable();
    }

    public void setIconDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public CharSequence getIconText() {
        return iconTextView.getText();
    }

    public void setIconText(CharSequence text) {
        iconTextView.setText(text);
        // The overlay is shown only for non-null text of length above zero; otherwise GONE removes
        // it from the layout.
        iconTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnCheckChangeListener(Function1<? super Boolean, Unit> listener) {
        this.onCheckChangeListener = listener;
    }

    /** A tap on the row flips the switch. */
    public static void handleDialogClick(FiltersParkingTypeSwitch view, View clicked) {
        // The clicked view is ignored. Setting the inverse state makes the switch report the
        // change to onCheckChangeListener.
        view.setChecked(!view.isChecked());
    }
}
