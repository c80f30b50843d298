/*
 * Pulls the Barcode and QRCode entries from a response map as strings.
 */
package tw.edu.belnonia.act.ViewModel

import tw.edu.belnonia.act.Objects.ObjectCheck

data class UpdateQrCodeData(val res:Map<String, Any?>) {
    val Barcode = ObjectCheck.convertToString(res.get("Barcode"))
    val QRCode = ObjectCheck.convertToString(res.get("QRCode"))
}
