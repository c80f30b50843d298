package tw.edu.belnonia.act.ViewModel

/**
 * toString returns name, so the attribute spinner shows the name.
 */
data class ActivityPropertyData(val id: String, val name: String) {
    override fun toString(): String {
        return name
    }
}
