/*
 * Holds a login response map with a language flag, and reads five of its values as strings when
 * built; P_Dept always comes from P_Dept_TW.
 */
package tw.edu.belnonia.act.ViewModel

import tw.edu.belnonia.act.Objects.ObjectCheck

data class LoginData(
    val res: Map<String, Any>,
    val isEnglish: Boolean
) {
    val P_Name = ObjectCheck.convertToString(res["P_Name"])
    val P_StudentID = ObjectCheck.convertToString(res["P_StudentID"])
    val P_Dept = ObjectCheck.convertToString(res["P_Dept_TW"])
    val Barcode = ObjectCheck.convertToString(res["Barcode"])
    val QRCode = ObjectCheck.convertToString(res["QRCode"])
}
