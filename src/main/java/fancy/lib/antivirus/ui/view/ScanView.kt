/*
 * Builds a horizontal row of four scan item views, each with its own icon, and lets callers fetch
 * one by position.
 */
package fancy.lib.antivirus.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import fancybattery.clean.security.phonemaster.R
import app.ui.scan.ScanItemView

class ScanView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 splits the row evenly among the four children, so a 400 px row
        // gives each 100 px; the same params object is passed to every addView.
        val params = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        val scanPrivacy = ScanItemView(context)
        scanPrivacy.iconView.setImageResource(R.drawable.ic_vector_privacy)
        val scanVirus = ScanItemView(context)
        scanVirus.iconView.setImageResource(R.drawable.ic_vector_virus)
        val scanMalware = ScanItemView(context)
        scanMalware.iconView.setImageResource(R.drawable.ic_vector_malware)
        val scanFile = ScanItemView(context)
        scanFile.iconView.setImageResource(R.drawable.ic_vector_file)

        addView(scanPrivacy, params)
        addView(scanVirus, params)
        addView(scanMalware, params)
        addView(scanFile, params)
    }

    /**
     * Positions follow the addView order: 0 privacy, 1 virus, 2 malware, 3 file; an index at or
     * above childCount throws IllegalArgumentException.
     */
    fun getScanItem(index: Int): ScanItemView {
        if (index >= childCount) {
            throw IllegalArgumentException("index out of range, index: $index, childCount: $childCount")
        }
        return getChildAt(index) as ScanItemView
    }
}
