/*
 * Builds alert dialogs from optional parts: a styled custom title, a message, up to three buttons
 * and a custom view. Each text part can be recased first by applyLetterCase, chosen per part with
 * the LetterCase enum. showDialog returns the created dialog without showing it. The button colors
 * go to a listener that runs when the dialog is shown, and a custom view also widens the window
 * and pads the title. createNoBrowserDialog is a preset built on showDialog.
 */
package app.ui.theme

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView


import com.eldario.allsocialmedia.socializing.R
import mobile.android.common.utils.AndroidUtils

object AlertHelper {
    /**
     * A null text leaves its part out; a button with a null listener still shows. The color
     * arguments are resource ids, not color values.
     */
    fun showDialog(
        context: Context,
        cancelable: Boolean = false,
        title: String,
        titleLetterCaseType: LetterCase = LetterCase.NONE,
        titleColor: Int = R.color.colorPrimary,
        message: String? = null,
        messageLetterCaseType: LetterCase = LetterCase.NONE,
        positiveText: String? = null,
        positiveLetterCase: LetterCase = LetterCase.NONE,
        positiveColor: Int = R.color.colorPrimary,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeText: String? = null,
        negativeLetterCase: LetterCase = LetterCase.NONE,
        negativeColor: Int = R.color.colorPrimary,
        negativeListener: DialogInterface.OnClickListener? = null,
        neutralText: String? = null,
        neutralLetterCase: LetterCase = LetterCase.NONE,
        neutralColor: Int = R.color.colorPrimary,
        neutralListener: DialogInterface.OnClickListener? = null,
        view: View? = null
    ): Dialog {
        // Make custom title
        val titleLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_title, null)
        titleLayout.findViewById<TextView>(R.id.dialog_title).visibility = View.VISIBLE
        titleLayout.findViewById<TextView>(R.id.dialog_title).text = applyLetterCase(title, titleLetterCaseType)
        AndroidUtils.setTextColorRes(titleLayout.findViewById<TextView>(R.id.dialog_title), titleColor)

        // With View
        if (view != null) {
            val defaultPadding = AndroidUtils.getDimensionPixelSize(context, R.dimen.default_padding_margin)
            titleLayout.findViewById<TextView>(R.id.dialog_title).setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        }

        val builder = AlertDialog.Builder(context)
        builder
            .setCustomTitle(titleLayout)
            .setCancelable(cancelable)

        // Positive Button
        if (positiveText != null) {
            builder.setPositiveButton(applyLetterCase(positiveText, positiveLetterCase), positiveListener)
        }

        // Message
        if (message != null) {
            builder.setMessage(applyLetterCase(message, messageLetterCaseType))
        }

        // Negative Button
        if (negativeText != null) {
            builder.setNegativeButton(applyLetterCase(negativeText, negativeLetterCase), negativeListener)
        }

        // Neutral Button
        if (neutralText != null) {
            builder.setNeutralButton(applyLetterCase(neutralText, neutralLetterCase), neutralListener)
        }

        // Custom View
        if (view != null) {
            builder.setView(view)
        }

        // create builds the dialog without showing it, so the caller must call show; the buttons
        // get their colors only then, through the show listener set next.
        val dialog = builder.create()

        // Listen to show event and apply colors
        dialog.setOnShowListener(DialogButtonColorizer(context, dialog, positiveColor, negativeColor, neutralColor))

        // Match parent width when a custom view is set
        if (view != null) {
            val layoutParams = WindowManager.LayoutParams()
            // Starting from a copy of the current attributes keeps every setting except width and
            // height.
            layoutParams.copyFrom(dialog.window?.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = layoutParams
        }

        return dialog
    }

    /**
     * The dialog is not cancelable, so it closes only through the OK button, whose null listener
     * just dismisses it.
     */
    fun createNoBrowserDialog(context: Context): Dialog {
        val titleText = context.getString(R.string.no_browser_title)

        return showDialog(
            context = context,
            title = titleText,
            titleColor = R.color.dark_red,
            message = context.getString(R.string.no_browser_description),
            positiveText = context.getString(R.string.ok)
        )
    }

    /**
     * Returns value recased by letterCase; the when covers every enum constant, so each branch
     * returns.
     */
    private fun applyLetterCase(value: String, letterCase: LetterCase): String {
        when (letterCase) {
            LetterCase.NONE -> return value
            // Kotlin's uppercase and lowercase use the invariant locale, so the result does not
            // depend on the device language.
            LetterCase.UPPER_CASE -> return value.uppercase()
            LetterCase.LOWER_CASE -> return value.lowercase()
            // Only the first character is upper-cased; an empty value stays empty.
            LetterCase.CAMMEL_CASE -> {
                val result = StringBuffer(value)
                // take(1) returns an empty string for empty input and replace clamps its end to
                // the buffer length, so "" maps to "" and "abc" gives "Abc".
                result.replace(0, 1, value.take(1).uppercase())
                return result.toString()
            }
            LetterCase.CAMMEL_CASE_WORDS -> {
                // Capitalize each space-separated word
                val builder = StringBuilder()
                // Trailing empty pieces are dropped; a leading or doubled space yields an empty
                // word, which stays empty. For example, "hello world" builds " Hello World".
                val words = value.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (word in words) {
                    val result = StringBuffer(word)
                    result.replace(0, 1, word.take(1).uppercase())
                    builder.append(" ")
                    builder.append(result.toString())
                }
                // The trim removes the space added before the first word, plus any space or
                // control characters at the ends, so " Hello World" returns "Hello World".
                return builder.toString().trim { it <= ' ' }
            }
        }
    }

    /**
     * CAMMEL_CASE changes only the first character of the whole text, and CAMMEL_CASE_WORDS does
     * so for each space-separated word; all other characters keep their case.
     */
    enum class LetterCase {
        NONE, UPPER_CASE, LOWER_CASE, CAMMEL_CASE, CAMMEL_CASE_WORDS
    }
}
