/*
 * Renders a vertical list of doors as toggle buttons, at most one of them checked, and reports
 * each change of choice to a listener. setList replaces the data and colours, while
 * setInitialSelectedItem and taps change the single selected door. Every change redraws all rows,
 * so each button re-reads the shared selection when bound. Rows read the doors and the selection
 * from the outer view, so the adapter holds no state of its own.
 */
package group.flowbird.mpp.views.recycler.doors

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.databinding.DoorSelectionItemBinding
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.views.recycler.OnToggleRecyclerSelectListener
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * The doors of a garage as a list of toggle buttons, one of which at most is checked; the
 * listener hears each choice.
 */
class DoorsButtonRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Current rows. The list is empty until setList is called.
     */
    private var doors: List<Doors> = emptyList()
    private var selected: Doors? = null
    private var uiParams: UiParams? = null
    private var listener: OnToggleRecyclerSelectListener<Doors>? = null

    init {
        // Vertical linear layout. The adapter is fixed here and reads the fields above.
        layoutManager = LinearLayoutManager(context)
        adapter = DoorsAdapter()
    }

    fun setOnToggleSelectListener(listener: OnToggleRecyclerSelectListener<Doors>) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Doors>, uiParams: UiParams) {
        this.doors = list
        this.uiParams = uiParams
        // Drops a selection that is not in the new list, so no row stays checked for a door that
        // is gone. The listener is not told of this clearing.
        if (selected !in list) selected = null
        adapter?.notifyDataSetChanged()
    }

    /** Checks [door], as a tap on it would, and tells the listener. */
    @SuppressLint("NotifyDataSetChanged")
    fun setInitialSelectedItem(door: Doors) {
        // Unlike toggle, this never clears. Choosing the door already selected keeps it checked
        // and still notifies the listener.
        selected = door
        adapter?.notifyDataSetChanged()
        listener?.onSelected(door)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggle(door: Doors) {
        // A second tap on the checked door unchecks it, so the listener then gets null. A tap on
        // another door moves the check: with A checked, tapping B gives B.
        selected = if (selected == door) null else door
        adapter?.notifyDataSetChanged()
        listener?.onSelected(selected)
    }

    private inner class DoorsAdapter : Adapter<DoorHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DoorHolder(DoorSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: DoorHolder, position: Int) = holder.bind(doors[position])

        override fun getItemCount(): Int = doors.size
    }

    private inner class DoorHolder(private val binding: DoorSelectionItemBinding) : ViewHolder(binding.root) {
        fun bind(door: Doors) {
            binding.mbDoor.apply {
                text = door.name
                // The checked state is recomputed from the shared selection on every bind, because
                // rows are recycled and a reused button would otherwise keep its old state.
                isChecked = door == selected
                // Checked buttons take white text and the others the primary colour. Before
                // setList supplies colours, the text keeps its layout colour.
                uiParams?.let { setTextColor(if (isChecked) it.white100 else it.primary100) }
                setOnClickListener { toggle(door) }
            }
        }
    }
}
