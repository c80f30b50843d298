/*
 * Holds a type id and label, and toString returns the label for display.
 */
package tw.edu.belnonia.act.ViewModel

data class FieldTypeData(
    val TYPEID : String,
    val TYPE : String
){
    override fun toString(): String {
        return TYPE
    }
}
