/*
 * Reads the Key, Url, Webviewmode and Parameter entries of a map into string properties at
 * construction.
 */
package tw.edu.belnonia.act.ViewModel

import tw.edu.belnonia.act.Objects.ObjectCheck

data class ScannerData(val res: Map<String, Any>) {
    val key = ObjectCheck.convertToString(res["Key"])
    val url= ObjectCheck.convertToString(res["Url"])
    val webviewmode= ObjectCheck.convertToString(res["Webviewmode"])
    val parameter= ObjectCheck.convertToString(res["Parameter"])
}
