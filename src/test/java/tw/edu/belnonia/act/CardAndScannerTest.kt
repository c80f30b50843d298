/*
 * Robolectric tests for the student-card fragment and the Scanner fragment. They cover the codes
 * shown on the card, frames pushed through the camera decoder, and what each kind of scanned text
 * does. openScanner grants the camera by default, opens the scanner from the main menu's button
 * and fires the surface-created callbacks so preview starts; destroySurface fires the matching
 * destroy callbacks after each test. Most tests call GetResult directly with the text as bytes
 * instead of going through the camera. They then check the started intent, dialog or fragment and
 * the server's last request.
 */
package tw.edu.belnonia.act

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.renritor.decoder.cgu.FunDecodeSurfaceView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.Scanner
import tw.edu.belnonia.act.Fragments.StudentCard
import tw.edu.belnonia.act.Fragments.WebView
import tw.edu.belnonia.act.Objects.UserSetting

/** Student card, the camera decoder and what each kind of scanned code opens. */
@RunWith(RobolectricTestRunner::class)
class CardAndScannerTest {
    private val server get() = Campus.server
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Set by openScanner and read by destroySurface. It stays null when the scanner has no decoder
     * view, and then nothing is torn down.
     */
    private var surface: FunDecodeSurfaceView? = null

    /** MainActivity for a student, the scanner opened from the main menu's scan button, its camera surface created. */
    private fun openScanner(grant: Boolean = true): Pair<MainActivity, Scanner> {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = mainAs("b1100002")
        main.v<View>(R.id.floatingBtn).performClick()
        idleUntil { main.top() is Scanner }
        val scanner = main.top() as Scanner
        surface = scanner.myDecoderView?.also { view ->
            // The device creates the preview surface once the view is shown.
            val holder = shadowOf(view).fakeSurfaceHolder
            // The callback list is copied first, so a callback that changes the holder's list
            // cannot break the loop.
            holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
            // Preview starts asynchronously after the surface is created, and the decoding test
            // needs it running.
            idleUntil { view.isPreview }
        }
        return main to scanner
    }

    /** The device destroys the surface when the screen goes: the decode thread ends and the camera is released. */
    @After fun destroySurface() {
        surface?.let { view -> shadowOf(view).fakeSurfaceHolder.let { h -> h.callbacks.toList().forEach { it.surfaceDestroyed(h) } } }
    }

    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun scan(scanner: Scanner, text: String) =
        scanner.GetResult(Bundle().apply { putByteArray("ResBytes", text.toByteArray()) })

    private fun latestAlert(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Message and title are joined so that one contains check finds text in either.
     */
    private fun alertText(d: AlertDialog) = "${shadowOf(d).message}|${shadowOf(d).title}"

    /** An NV21 camera frame (Y plane, then the UV plane) showing a QR code of text (none if empty). */
    private fun frame(text: String, w: Int, h: Int): ByteArray {
        // NV21 needs w*h luminance bytes plus half as many chroma bytes. -1 is luminance 255
        // (white) and -128 is chroma 128 (neutral), so a 640 by 480 frame is 460800 bytes of plain
        // white.
        val data = ByteArray(w * h * 3 / 2) { if (it < w * h) -1 else -128 }
        if (text.isEmpty()) return data
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h, h)
        // The code is square, h by h, and offsetting x by (w - h) / 2 centres it horizontally.
        // Dark modules set luminance to 0.
        for (y in 0 until h) for (x in 0 until h) if (qr[x, y]) data[y * w + x + (w - h) / 2] = 0
        return data
    }

    /** What a code reader reads from the image view's picture: "FORMAT:text". */
    private fun read(image: ImageView): String {
        val bmp = (image.drawable as BitmapDrawable).bitmap
        // getPixels copies the bitmap as ARGB ints, the form RGBLuminanceSource takes.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // decode throws NotFoundException when no code is found, which fails the test.
        val r = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))))
        return "${r.barcodeFormat}:${r.text}"
    }

    @Test fun studentCardShowsPhotoCodesAndRefreshesEveryFiveMinutes() {
        val main = mainAs("b1100002")
        UserSetting.setO365Auth(main, "student")
        // Clearing the stored photo means the later wait on getApiPhoto passes only once a new
        // photo is stored.
        UserSetting.setApiPhoto(main, "")
        main.v<View>(R.id.qrcode).performClick()
        idleUntil { main.top() is StudentCard && main.v<TextView>(R.id.text_barcode).text.isNotEmpty() }
        val codes = server.lastRequest("Account_Qrcode")
        assertEquals("b1100002", codes.getJSONObject("Request").getString("Account"))
        // The barcode text is expected to be the account in upper case.
        assertEquals("B1100002", main.v<TextView>(R.id.text_barcode).text.toString())
        val qr = read(main.v(R.id.image_qrcode))
        assertTrue(qr, qr.startsWith("QR_CODE:CARD:B1100002:"))
        // The linear barcode is expected to be Code 128 of that same upper-case text.
        assertEquals("CODE_128:B1100002", read(main.v(R.id.image_barcode)))
        // the photo comes from GetImageBase64
        idleUntil { UserSetting.getApiPhoto(main).isNotEmpty() }
        assertEquals("b1100002", server.lastRequest("GetImageBase64").getJSONObject("Request").getString("Account"))
        // the countdown runs and a new code is fetched after five minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val left = Regex("\\d+").find(main.v<TextView>(R.id.text_auto_reset).text)!!.value.toInt()
        // After 10 seconds of looper time, about 300 - 10 = 290 seconds should be left. The range
        // allows a few seconds for time spent in the earlier waits.
        assertTrue("$left", left in 285..291)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(291))
        // 291 more seconds passes the five-minute mark. lastRequest then has to return a different
        // request object, which shows that a new code was requested.
        idleUntil { server.lastRequest("Account_Qrcode") !== codes }
        // the scan button opens the scanner
        idleUntil { main.top() is StudentCard }
        main.v<View>(R.id.scan_btn).performClick()
        idleUntil { main.top() is Scanner }
    }

    @Test fun cameraFrameWithQrCodeIsDecodedAndPlainTextShown() {
        val (_, scanner) = openScanner()
        val view = scanner.myDecoderView!!
        val camera = shadowOf(view.camera)
        // a frame without a code: the decoder asks for the next one
        camera.invokePreviewCallback(frame("", view.preview_width, view.preview_height))
        val qr = frame("Room 301 projector", view.preview_width, view.preview_height)
        // The frame is pushed again on every pass because the decoder may take frames only when it
        // is ready for the next one. The loop ends once the result dialog shows.
        idleUntil { camera.invokePreviewCallback(qr); latestAlert()?.isShowing == true }
        assertTrue(alertText(latestAlert()!!).contains("Room 301 projector"))
        assertEquals("Room 301 projector", scanner.scannedValue)
    }

    @Test fun paymentLinksOpenThePaymentApps() {
        val (main, scanner) = openScanner()
        scan(scanner, "TWQRP://pay?amount=10")
        // A payment-scheme code is expected to open a fixed app link rather than the scanned text.
        assertEquals("twqrp-94901://twqrp/webtoapp", nextStarted(main).dataString)
        scan(scanner, "https://line.me/R/pay/payment/abc")
        val line = nextStarted(main)
        // Other payment links open as a plain view intent carrying the scanned text unchanged.
        assertEquals(Intent.ACTION_VIEW, line.action)
        assertEquals("https://line.me/R/pay/payment/abc", line.dataString)
    }

    @Test fun webLinkOpensTheBrowserAndScanningGoesOn() {
        val (main, scanner) = openScanner()
        scan(scanner, "https://www.campus.example/news")
        assertEquals("https://www.campus.example/news", nextStarted(main).dataString)
        // Opening a link leaves the camera preview running, so the next code can be scanned.
        assertTrue(scanner.myDecoderView!!.isPreview)
        scan(scanner, "HTTPS://WWW.CAMPUS.EXAMPLE/NEWS")
        // An upper-case scheme is expected to be treated as a link too, and passed on unchanged.
        assertEquals("HTTPS://WWW.CAMPUS.EXAMPLE/NEWS", nextStarted(main).dataString)
    }

    @Test fun activityCodeSignsInAndShowsTheResult() {
        val (_, scanner) = openScanner()
        // The sign-up record is held by reference so that finally can clear its check-in fields in
        // place.
        val signup = synchronized(server) {
            server.data.getJSONArray("signups").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
                .first { it.getString("Account") == "b1100002" && it.getInt("ActId") == 102 }
        }
        try {
            scan(scanner, "actid=102;types=1")
            idleUntil { latestAlert()?.let { alertText(it).contains("簽到成功") } == true }
            val req = server.lastRequest("InSignUpSignOutActivity").getJSONObject("Request")
            // The code's actid and types fields are expected as P_ACTID and P_CHKTYPE, with the
            // signed-in account added.
            assertEquals("102|b1100002|1", "${req["P_ACTID"]}|${req["P_ACCOUNTID"]}|${req["P_CHKTYPE"]}")
        } finally {
            // Clears the check-in fields, so a later test can check in to 102 again.
            synchronized(server) { signup.put("CheckInTime", "").put("CheckInWay", "") }
        }
    }

    @Test fun eventCodeSendsItsIdAsTheActivity() {
        val (_, scanner) = openScanner()
        scan(scanner, "event_id=101;types=2")
        idleUntil { latestAlert()?.let { alertText(it).contains("您未報名此活動") } == true }
        val req = server.lastRequest("InSignUpSignOutActivity").getJSONObject("Request")
        // An event_id field is sent in the same P_ACTID slot that actid uses.
        assertEquals("101|2", "${req["P_ACTID"]}|${req["P_CHKTYPE"]}")
    }

    @Test fun keyCodePostsToTheGivenUrlAndOpensItsPageOrShowsItsMessage() {
        val (main, scanner) = openScanner()
        scan(scanner, "key=lib01;room=5")
        idleUntil { main.top() is WebView }
        // The key is first resolved through Query_ApiUrl. The scan fields, the account and the
        // resolved site data are then posted as ScanPost.
        assertEquals("lib01", server.lastRequest("Query_ApiUrl").getJSONObject("Request").getString("P_KEY"))
        val body = server.lastRequest("ScanPost").getJSONObject("Body")
        assertEquals("b1100002|5|library|1", "${body["userid"]}|${body["room"]}|${body["site"]}|${body["gate"]}")
        // The page from the reply is expected to open in the WebView fragment, with the account in
        // its URL.
        assertTrue((main.top() as WebView).indexPageUrl.endsWith("page/library-entry?userid=b1100002"))
        main.popToPrevious()
        idleUntil { main.top() is Scanner }
        scan(scanner, "key=door01")
        // A key whose reply has no page is expected to show its message in a dialog instead.
        idleUntil { latestAlert()?.let { alertText(it).contains("門禁已開啟") } == true }
    }

    @Test fun deniedCameraShowsTheSettingsDialog() {
        val (main, _) = openScanner(grant = false)
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        // -1 is PackageManager.PERMISSION_DENIED, so the result reports that the camera was
        // refused.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1))
        idleUntil { latestAlert()?.isShowing == true }
        assertEquals(app.getString(R.string.camera_failed), shadowOf(latestAlert()).message)
        // The negative button is the one expected to open this app's details page in system
        // settings.
        latestAlert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val settings = nextStarted(main)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:tw.edu.belnonia.act", settings.dataString)
    }
}
