// START, not a test: runs the app under Robolectric, its host here, and prints what the screen shows.
// The provider stand-in is filled from stubs/sample.vcf through the app's own import. Options:
// -Dstart.view=<file.vcf> opens MainActivity with a VIEW intent of that file, -Dstart.import=<file.vcf>
// opens ImportActivity with it, -Dstart.pick=<MIME type> sends MainActivity a PICK request.
// -Dstart.png=<file> -Drobolectric.graphicsMode=NATIVE also writes a PNG of the screen (x86 only:
// the pinned native runtime has no Linux-Arm library).
package com.calrivik.contacts.stubs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.PixelCopy
import android.view.Window
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.calrivik.contacts.ImportActivity
import com.calrivik.contacts.MainActivity
import com.calrivik.contacts.VcfUtils
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, ContactsContract.AUTHORITY)
        File("stubs/sample.vcf").inputStream().use { VcfUtils.importContacts(app, it) }
        val view = System.getProperty("start.view")
        val import = System.getProperty("start.import")
        val pick = System.getProperty("start.pick")
        val intent = when {
            view != null -> Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(File(view).absoluteFile), "text/vcard")
            import != null -> Intent(app, ImportActivity::class.java).setData(Uri.fromFile(File(import).absoluteFile))
            pick != null -> Intent(app, MainActivity::class.java).setAction(Intent.ACTION_PICK).setType(pick)
            else -> Intent(app, MainActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }
        val scenario = ActivityScenario.launch<Activity>(intent)
        repeat(10) { rule.waitForIdle(); Thread.sleep(100) }
        println("---- screen ----")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it, "") }
        System.getProperty("start.png")?.let { png -> scenario.onActivity { savePng(it.window, File(png)) } }
    }

    private fun savePng(window: Window, file: File) {
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, { result ->
            check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $file")
        }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun print(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
        if (texts.isNotEmpty()) println(indent + texts.joinToString(" "))
        node.children.forEach { print(it, "$indent  ") }
    }
}
