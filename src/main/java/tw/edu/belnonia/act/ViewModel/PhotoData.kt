/*
 * Carries the base64 image text published by NewsViewModel's photo request.
 */
package tw.edu.belnonia.act.ViewModel

data class PhotoData(
    val ImageBase64:String
)
