/*
 * Callbacks for moving, dismissing and finishing work on positioned items.
 */
package tw.edu.belnonia.act.Objects

interface ITHelperInterface {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDissmiss(position: Int)
    fun onFinished()
}
