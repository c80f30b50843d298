/*
 * Reads ConfigName and ConfigDescription from a server map into string properties once, at
 * construction.
 */
package tw.edu.belnonia.act.ViewModel

import tw.edu.belnonia.act.Objects.ObjectCheck

data class ConfigData(val res : Map<String,Any?>){
    val configName: String = ObjectCheck.convertToString(res["ConfigName"])
    val configDescription: String = ObjectCheck.convertToString(res["ConfigDescription"])
}
