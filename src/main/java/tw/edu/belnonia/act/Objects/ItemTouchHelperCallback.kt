/*
 * Lets the user reorder list rows by dragging them up or down, and passes each step and the end of
 * the drag to ITHelperInterface.
 */
package tw.edu.belnonia.act.Objects

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag reorders the list through onItemMove; onFinished reports the order once the drag ends.
 */
class ItemTouchHelperCallback(private val helper: ITHelperInterface) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Called each time the dragged row passes another; returning true tells ItemTouchHelper
        // the move was taken.
        helper.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        helper.onItemDissmiss(viewHolder.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs once the drag ends and the row settles, after the moves of that drag.
        helper.onFinished()
    }
}
