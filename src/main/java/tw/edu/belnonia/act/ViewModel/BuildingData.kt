/*
 * Holds a site code and name; printing it shows only the name.
 */
package tw.edu.belnonia.act.ViewModel

data class BuildingData(val SITE: String, val SITENM: String) {
    override fun toString(): String {
        return SITENM
    }
}
