/*
 * Holds a class id and name, and toString returns the name for display.
 */
package tw.edu.belnonia.act.ViewModel

data class FieldInfoData(
    val CLASSID : String,
    val CLASSNM : String
){
    override fun toString(): String {
        return CLASSNM
    }
}
