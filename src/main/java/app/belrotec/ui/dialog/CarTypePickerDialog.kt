package app.belrotec.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belrotec.model.HotCarType
import app.belrotec.ui.adapter.ChoiceAdapter
import com.cdandroid.cqaccts.R

/**
 * The brand picker of the add-my-car form: a grid of the brands, in the order of the form's own brand list, since the
 * form takes the picked position as an index into it. A tap reports the position and closes the picker.
 */
class CarTypePickerDialog : DialogFragment() {

    private var onSelected: ((Int) -> Unit)? = null

    fun setOnSelectedListener(listener: (Int) -> Unit) {
        onSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ChoiceAdapter(requireContext()) { position ->
            onSelected?.invoke(position)
            dismiss()
        }
        adapter.setItems(arrayListOf(
            HotCarType(R.drawable.ic_car_geometry, "几何汽车"),
            HotCarType(R.drawable.ic_car_xpeng, "小鹏"),
            HotCarType(R.drawable.ic_car_polestar, "极星"),
            HotCarType(R.drawable.ic_car_wuling, "五菱宏光"),
            HotCarType(R.drawable.ic_car_benz, "奔驰"),
            HotCarType(R.drawable.ic_car_tesla, "特斯拉"),
            HotCarType(R.drawable.ic_car_li_auto, "理想"),
            HotCarType(R.drawable.ic_car_byd, "比亚迪"),
            HotCarType(R.drawable.ic_car_hedgehog, "刺猬汽车"),
            HotCarType(R.drawable.ic_car_faw_vw, "一汽大众"),
            HotCarType(R.drawable.ic_car_dongfeng, "东风汽车"),
            HotCarType(R.drawable.ic_car_nio, "蔚来")
        ), -1)
        return RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
    }
}
