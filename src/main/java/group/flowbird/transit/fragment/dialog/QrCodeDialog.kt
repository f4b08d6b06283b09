/*
 * Renders a ticket's content as a QR code bitmap and shows it with a title and a number.
 * newInstance stores all three in the arguments. onCreateView reads them back and encodes the
 * content on each view creation through encode, which turns ZXing's bit matrix into black and
 * white pixels. The OK button, styled with the activity's theme when the host is an
 * AbstractActivity, closes the dialog.
 */
package group.flowbird.transit.fragment.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.clicks.DialogAndFragmentClickListener
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.ImageDialogBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground

/**
 * A ticket's QR code shown large, with the ticket's name and number, to be read by a controller or
 * a gate. The OK button closes it.
 */
class QrCodeDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val activity = activity as? AbstractActivity
        return ImageDialogBinding.inflate(inflater, container, false).apply {
            title.text = args.getString(ARG_TITLE)
            passNumberText.text = args.getString(ARG_NUMBER)
            // newInstance always stores the content; without it the image view keeps whatever the
            // layout gives it.
            args.getString(ARG_CONTENT)?.let { image.setImageBitmap(encode(it)) }
            val button = buttonWithBackground.button
            // Outside an AbstractActivity the label falls back to the plain string resource.
            button.text = activity?.getTranslatedString(R.string.general_ok) ?: getString(R.string.general_ok)
            activity?.let { applyMainThemeButtonBackground(button, it.uiParams) }
            // Ids above 11 reach onDialogButtonClick in DialogAndFragmentClickListener.
            button.setOnClickListener(DialogAndFragmentClickListener(this@QrCodeDialog, 12))
        }.root
    }

    companion object {
        private const val ARG_CONTENT = "qr_code_dialog_content"
        private const val ARG_TITLE = "qr_code_dialog_title"
        private const val ARG_NUMBER = "qr_code_dialog_number"
        /**
         * The requested width and height in pixels; the bitmap takes the matrix's own width and
         * height.
         */
        private const val SIZE = 512

        @JvmStatic
        fun newInstance(content: String, title: String?, number: String?) = QrCodeDialog().apply {
            arguments = bundleOf(ARG_CONTENT to content, ARG_TITLE to title, ARG_NUMBER to number)
        }

        /** The code's modules drawn black on white, one square bitmap. */
        private fun encode(content: String): Bitmap {
            // Encoding runs during view creation, on the main thread.
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE)
            // Row-major: index i maps to column i % width and row i / width, so with width 512
            // index 513 is column 1, row 1. That is the order in which createBitmap reads the
            // array.
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
            }
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }

        /** The OK button's click, dispatched through DialogAndFragmentClickListener: closes the dialog. */
        @JvmStatic
        fun onDialogButtonClick(dialog: QrCodeDialog, view: View) = dialog.dismiss()
    }
}
