/*
 * Home screen fragment that shows the car saved in preferences and opens other screens when its
 * areas are tapped. onViewCreated looks up the views, attaches click listeners and fills the brand
 * list. onResume then reads the stored car fields, so the card refreshes each time the fragment
 * returns to the foreground. A stored index picks a brand icon from carModels, and the plate text
 * is split after its first two characters. When no car name is stored, the card keeps its layout
 * defaults and only the image is loaded.
 */
package app.carbon.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.belrotec.model.HotCarType
import app.carbon.ui.navigation.startAddMyCar
import app.carbon.ui.navigation.startChargeUseNotes
import app.media.path.FilePathResolver
import app.media.path.PrefsEditor
import com.cdandroid.cqaccts.R
import com.zenvafen.yuanqi.AdvantageCarActivity
import com.zenvafen.yuanqi.MakeIntroActivity

class HomeFragment : Fragment() {

    /**
     * Brand list whose positions match the index stored under my_car_info_resId. It starts empty
     * and is filled in onViewCreated, so the order in loadCarModels defines that mapping.
     */
    private var carModels = ArrayList<HotCarType>()
    private var bottomLayout: ConstraintLayout? = null
    private var introLayout: ConstraintLayout? = null
    private var advantageLayout: ConstraintLayout? = null
    private var carInfoName: String? = null
    private var carImageUrl: String? = null
    private var carType: String? = null
    private var carInfoId: String? = null
    private var carResId: Int = 0
    private var plateText: TextView? = null
    private var carNameText: TextView? = null
    private var carIcon: ImageView? = null
    private var carImage: ImageView? = null
    private var carInfoFrame: FrameLayout? = null
    private var placeholderText: TextView? = null

    companion object {

        /**
         * Navigation helpers; each one ignores the clicked view and uses only the context to open
         * its screen.
         */
        private fun openBottomPage(context: Context, view: View) {
            startChargeUseNotes(context)
        }

        private fun openMakeIntro(context: Context, view: View) {
            MakeIntroActivity.companion.launch(context)
        }

        private fun openCarPage(context: Context, view: View) {
            startAddMyCar(context)
        }

        private fun openAdvantageCar(context: Context, view: View) {
            AdvantageCarActivity.companion.launch(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        val context = requireActivity()
        carImageUrl = "${PrefsEditor(context).get("my_car_img_url", "")}"
        carInfoName = "${PrefsEditor(requireActivity()).get("my_car_info_name", "")}"
        carType = "${PrefsEditor(requireActivity()).get("my_car_info_type", "")}"
        carInfoId = "${PrefsEditor(requireActivity()).get("my_car_info_id", "")}"
        // The cast throws ClassCastException if the stored value is not an Int.
        carResId = PrefsEditor(requireActivity()).get("my_car_info_resId", 0) as Int
        if (!carInfoName.isNullOrEmpty()) {
            carInfoFrame?.visibility = View.VISIBLE
            placeholderText?.visibility = View.GONE
            carNameText?.text = "$carInfoName" + "  " + "$carType"

            // Plate ids of three characters or fewer leave the plate text as the layout set it.
            if (carInfoId.isNullOrEmpty() || carInfoId!!.length <= 3) {
                //do nothing
            } else {
                plateText?.apply {
                    // Inserts a space after the second character, so the id ABC1234 becomes AB
                    // C1234.
                    val handleString = carInfoId!!.substring(0, 2) + " " + carInfoId!!.substring(2, carInfoId!!.length)
                    text = handleString
                }
            }

            // Guards the lookup: with the twelve brands loaded below, only indices 0 to 11 set an
            // icon, and any other stored index leaves the icon unchanged.
            if (carResId < carModels.size && carResId >= 0) {
                carIcon?.setImageResource(carModels[carResId].resId)
            }
        }

        FilePathResolver.displayScaledImage(requireActivity(), carImageUrl, carImage!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        plateText = view.findViewById(R.id.car_info_plate)
        carNameText = view.findViewById(R.id.car_info_name)
        carInfoFrame = view.findViewById(R.id.car_info_frame)
        carIcon = view.findViewById(R.id.car_info_brand_icon)
        carImage = view.findViewById(R.id.car_info_img)
        placeholderText = view.findViewById(R.id.car_info_placeholder)
        introLayout = view.findViewById(R.id.make_intro_layout)
        advantageLayout = view.findViewById(R.id.advantage_car_layout)
        bottomLayout = view.findViewById(R.id.bottom_layout)

        // The listeners capture the context present at this point; if the fragment has no context,
        // no listener is attached.
        context?.let {
            carImage?.setOnClickListener { view -> openCarPage(it, view) }
            introLayout?.setOnClickListener { view -> openMakeIntro(it, view) }
            advantageLayout?.setOnClickListener { view -> openAdvantageCar(it, view) }
            bottomLayout?.setOnClickListener { view -> openBottomPage(it, view) }
        }

        loadCarModels()
    }

    private fun loadCarModels() {
        carModels.add(HotCarType(R.drawable.jiheqiche, "几何汽车"))
        carModels.add(HotCarType(R.drawable.xiaopeng, "小鹏"))
        carModels.add(HotCarType(R.drawable.jixinng, "极星"))
        carModels.add(HotCarType(R.drawable.wulingguangguang, "五菱宏光"))
        carModels.add(HotCarType(R.drawable.aito, "奔驰"))
        carModels.add(HotCarType(R.drawable.tesla, "特斯拉"))
        carModels.add(HotCarType(R.drawable.livi, "理想"))
        carModels.add(HotCarType(R.drawable.byd, "比亚迪"))
        carModels.add(HotCarType(R.drawable.ciciai, "刺猬汽车"))
        carModels.add(HotCarType(R.drawable.yiqi, "一汽大众"))
        carModels.add(HotCarType(R.drawable.dongfeng, "东风汽车"))
        carModels.add(HotCarType(R.drawable.changan, "蔚来"))
    }
}
