/*
 * Lets the user enter and save one car profile: a brand picked from a fixed icon list, a free-text
 * model, a seven-field plate number and a photo chosen from the gallery. onCreate builds the brand
 * list, binds the views and wires the plate fields to a custom KeyboardController. It then fills
 * the form from PrefsEditor keys before installing click listeners. The photo path is saved as
 * soon as a readable file is picked, while name, model, plate and brand index are written only by
 * submit after validation. The shared flag mHasPic decides whether closing or pressing back asks
 * for confirmation first.
 */
package com.zenvafen.yuanqi.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.didiglobal.booster.instrument.ShadowToast

import app.belrotec.model.HotCarType
import app.belrotec.ui.KeyboardController
import app.belrotec.ui.dialog.CarTypePickerDialog
import com.cdandroid.cqaccts.R
import app.ui.value.DisplayUtils
import app.media.path.DialogBuilder
import app.media.path.DialogHolder
import app.media.path.FilePathResolver
import app.media.path.PrefsEditor
import app.util.core.ProvinceChecker

class AddMyCarActivity : AppCompatActivity() {

    /**
     * The confirmation dialog's AlertDialog, kept so adjustDialogWindow can reach its window after
     * showDialog shows it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Path of the car photo; null or empty means there is no usable photo, which blocks submit.
     */
    private var carImgUrl: String? = null

    private var titleTv: TextView? = null

    private var closeIv: ImageView? = null

    private var submitTv: TextView? = null

    private var carType: String? = null

    /**
     * Plate number as one string, built by submit from the seven plate fields.
     */
    private var carId: String? = null

    private var carName: String? = null

    private var carImgIv: ImageView? = null

    private var carBrandLayout: FrameLayout? = null

    private var tips: TextView? = null

    private var mCarNamesTv: TextView? = null

    private var mCarTypeEdit: EditText? = null

    private var mCarId1: EditText? = null

    private var mCarId2: EditText? = null

    private var mCarId3: EditText? = null

    private var mCarId4: EditText? = null

    private var mCarId5: EditText? = null

    private var mCarId6: EditText? = null

    private var mCarId7: EditText? = null

    private var sv: NestedScrollView? = null

    /**
     * Brand entry picked in the dialog during this session; stays null when the shown brand came
     * only from saved prefs.
     */
    private var selected: HotCarType? = null

    /**
     * Index into carIconList chosen in the brand dialog, or -1 if none was picked this session.
     */
    private var selectedPos: Int = -1

    /**
     * Saved brand index read from prefs; used only if it lies within 0 until carIconList.size.
     */
    private var carIconPos: Int = -1

    /**
     * Brand entries in a fixed order; dialog positions and the saved index are looked up here, so
     * reordering changes what saved indexes mean.
     */
    private  val carIconList: ArrayList<HotCarType> = ArrayList()

    /**
     * The seven plate fields in order, index 0 being the province field; loadData writes the saved
     * plate into them one character per index.
     */
    private  val mEtList: ArrayList<EditText?> = ArrayList()

    private var carIconIv: ImageView? = null

    private lateinit var mKeyboardUtil: KeyboardController

    private var sbf: StringBuffer? = null

    private val REQUESTCODE = 100

    private  val STORAGE_PERMISSIONS = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * True when a readable photo is shown; when false, closing the screen asks for confirmation
     * first.
     */
    private var mHasPic = false

    /**
     * Fills carIconList with twelve drawable and label pairs; must run before loadData and the
     * brand dialog index into it.
     */
    private  fun initCarIconList() {
        carIconList.add(HotCarType(R.drawable.ic_car_geometry,"几何汽车"))
        carIconList.add(HotCarType(R.drawable.ic_car_xpeng,"小鹏"))
        carIconList.add(HotCarType(R.drawable.ic_car_polestar,"极星"))
        carIconList.add(HotCarType(R.drawable.ic_car_wuling,"五菱宏光"))
        carIconList.add(HotCarType(R.drawable.ic_car_benz,"奔驰"))
        carIconList.add(HotCarType(R.drawable.ic_car_tesla,"特斯拉"))
        carIconList.add(HotCarType(R.drawable.ic_car_li_auto,"理想"))
        carIconList.add(HotCarType(R.drawable.ic_car_byd,"比亚迪"))
        carIconList.add(HotCarType(R.drawable.ic_car_hedgehog,"刺猬汽车"))
        carIconList.add(HotCarType(R.drawable.ic_car_faw_vw,"一汽大众"))
        carIconList.add(HotCarType(R.drawable.ic_car_dongfeng,"东风汽车"))
        carIconList.add(HotCarType(R.drawable.ic_car_nio,"蔚来"))
    }

    /**
     * Binds views, sets the title, shows the submit button, sets up the custom keyboard and
     * restricts the first plate field to province abbreviations.
     */
    private fun initView() {
        titleTv = findViewById(R.id.tv_title)
        closeIv = findViewById(R.id.iv_close)
        submitTv = findViewById(R.id.tv_submit)
        carIconIv = findViewById(R.id.iv_car_icon)
        carImgIv = findViewById(R.id.iv_car_img)
        carBrandLayout = findViewById(R.id.fl_car_brand)
        tips = findViewById(R.id.tv_tips)
        mCarNamesTv = findViewById(R.id.tv_car_name)
        mCarTypeEdit = findViewById(R.id.et_car_type)
        mCarId1 = findViewById(R.id.et_car_id1)
        mCarId2 = findViewById(R.id.et_car_id2)
        mCarId3 = findViewById(R.id.et_car_id3)
        mCarId4 = findViewById(R.id.et_car_id4)
        mCarId5 = findViewById(R.id.et_car_id5)
        mCarId6 = findViewById(R.id.et_car_id6)
        mCarId7 = findViewById(R.id.et_car_id7)
        sv = findViewById(R.id.sv_content)
        titleTv?.text = getString(R.string.add_my_car_title)
        submitTv?.visibility = View.VISIBLE

        // Needs sv and the plate fields bound above, because it dereferences sv with !! and builds
        // listeners from the fields.
        setupKeyboard()

        // 车牌首位只允许输入省份简称
        var inputFilter = InputFilter {          source, start, end, dest,
                                        dstart, dend ->
            for (i in start until end) {
                // Every inserted character is checked; if any one fails, the whole insertion is
                // dropped, so pasting two characters whose second is not a province abbreviation
                // inserts nothing.
                if (!ProvinceChecker.isProvinceAbbreviation(source[i])) {
                    var message = "请输入省份简称"
                    ShadowToast.show(Toast.makeText(this@AddMyCarActivity, message, Toast.LENGTH_SHORT))

                    // An empty result replaces the inserted text with nothing.
                    return@InputFilter ""
                }
            }
            // Null tells the framework to accept the input unchanged.
            null
        }

        // setFilters replaces any filters the field already had, including ones set in the layout.
        mCarId1?.setFilters(arrayOf(inputFilter))

    }

    /**
     * Wires submit, brand picking, photo picking and close; called last in onCreate, after
     * loadData has filled the form.
     */
    private fun initListener() {
        submitTv?.setOnClickListener {
            submit()
        }
        /*** 选择 爱车品牌*/
        carBrandLayout?.setOnClickListener {
            // A new dialog on each click; its callback receives a position into carIconList.
            val carTypeDialog = CarTypePickerDialog()
            carTypeDialog.setOnSelectedListener { pos ->
                selectedPos = pos
                // A position of -1 leaves the current brand as is; any other value switches the
                // icon and label and clears the model field.
                if (selectedPos > -1) {
                    selected = carIconList[selectedPos]
                    mCarNamesTv?.text = selected?.carType
                    carIconIv?.setImageResource(carIconList[selectedPos].resId)
                    mCarTypeEdit?.setText("")
                }
            }

            carTypeDialog.show(supportFragmentManager, "lose")

        }
        /*** 爱车图片*/
        carImgIv?.setOnClickListener {
            // Below API 19 a generic content picker is used, otherwise the media store image
            // picker; onActivityResult resolves the path with the matching helper.
            if (Build.VERSION.SDK_INT < 19) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                startActivityForResult(intent, RESULT_IMAGE_CODE)
            } else {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, RESULT_IMAGE_CODE)
            }
        }
        // Without a displayed photo the user must confirm leaving; with one the screen closes at
        // once.
        closeIv?.setOnClickListener {
            if (!mHasPic) {
                showDialog()
            } else {
                finish()
            }
        }
    }

    /**
     * Restores the saved profile. Name, model, plate and icon are shown only when both name and
     * model are non-empty. mHasPic is first set from the four saved values, then showCarImg
     * settles it by whether the saved photo file exists.
     */
    private fun loadData() {
        carImgUrl = PrefsEditor(this).get("my_car_img_url", "").toString()
        carName = PrefsEditor(this).get("my_car_info_name", "").toString()
        carType = PrefsEditor(this).get("my_car_info_type", "").toString()
        carId = PrefsEditor(this).get("my_car_info_id", "").toString()
        // The default is selectedPos, which is -1 at this point, so a missing key yields an index
        // the range check below rejects.
        carIconPos = PrefsEditor(this).get("my_car_info_resId", selectedPos) as Int
        if (!carName.isNullOrEmpty()) {
            if (!carType.isNullOrEmpty()) {
                mCarNamesTv?.text = carName
                mCarTypeEdit?.setText(carType)
                Log.d("carId", "${carId?.replace(" ", "")} mCarName= $carName mCarType= $carType")
                carId?.let {
                    if (!it.isNullOrEmpty()) {
                        // Each saved character goes to the plate field with the same index;
                        // setting the text fires FocusAdvanceWatcher, so focus moves along the
                        // fields as they fill.
                        for (index in it.indices) {

                            val c: Char = it[index]
                            mEtList[index]?.setText(c.toString())
                        }
                    }
                }
                // Skips a missing (-1) or out-of-range saved index.
                if (carIconPos < carIconList.size && carIconPos >= 0) {
                    carIconIv?.setImageResource(carIconList[carIconPos].resId)
                }
            }
        }

        carImgUrl = PrefsEditor(this).get("my_car_img_url", "").toString()
        if (!carImgUrl.isNullOrEmpty()) {
            if (!carName.isNullOrEmpty()) {
                if (!carType.isNullOrEmpty()) {
                    if (!carId.isNullOrEmpty()) {
                        mHasPic = true
                    }
                }
            }
        }
        // Also called for an empty path, which resets the photo area to the placeholder and clears
        // mHasPic.
        showCarImg(carImgUrl)


    }

    /**
     * Validates brand, model, plate and photo in that order and shows the first failing message as
     * a toast; only when all pass does it save the values and close.
     */
    private fun submit() {
        carName = mCarNamesTv?.text.toString()
        carType = mCarTypeEdit?.text.toString()
        sbf = StringBuffer()
        sbf!!.append(mCarId1?.text.toString())
        sbf!!.append(mCarId2?.text.toString())
        sbf!!.append(mCarId3?.text.toString())
        sbf!!.append(mCarId4?.text.toString())
        sbf!!.append(mCarId5?.text.toString())
        sbf!!.append(mCarId6?.text.toString())
        sbf!!.append(mCarId7?.text.toString())
        // Example: fields holding a province abbreviation, A, 1, 2, 3, 4 and 5 give a
        // seven-character string; empty fields add nothing.
        carId = sbf.toString()
        val message: String
        if (carName.isNullOrEmpty()) {
            message = "请选择选择爱车品牌"
        } else if (carType.isNullOrEmpty()) {
            message = "请输入爱车车型"
        } else if (carId.isNullOrEmpty()) {
            message = "请输入车牌号"
        } else if (carId!!.trim().toString().length < 6) {
            message = "请输入车牌号"
        } else if (carImgUrl.isNullOrEmpty()) {
            message = "请上传爱车照片"
        } else {
            // The photo path is not written here; showCarImg already saved it when the picture was
            // chosen.
            PrefsEditor(this).put("my_car_info_name", carName!!)
            PrefsEditor(this).put("my_car_info_type", carType!!)
            PrefsEditor(this).put("my_car_info_id", carId!!)
            // The brand index is written only when a brand was picked this session, so an earlier
            // saved index is otherwise kept.
            if (selected != null) {
                PrefsEditor(this).put("my_car_info_resId", selectedPos)
            }

            finish()
            return
        }
        // Reached only on a validation failure, since the success branch returns.
        ShadowToast.show(Toast.makeText(this@AddMyCarActivity, message, Toast.LENGTH_SHORT))
    }

    /**
     * Builds mEtList, attaches a touch listener to each of the seven plate fields and a
     * focus-advancing watcher to the first six; the seventh has no next field.
     */
    private fun setupKeyboard() {
        mKeyboardUtil = KeyboardController(this, sv!!)

        mEtList.add(0, mCarId1)
        mEtList.add(1, mCarId2)
        mEtList.add(2, mCarId3)
        mEtList.add(3, mCarId4)
        mEtList.add(4, mCarId5)
        mEtList.add(5, mCarId6)
        mEtList.add(6, mCarId7)

        // The first field passes false and the others true, which the listener hands to
        // switchKeyboardLayout on touch.
        mCarId1?.setOnTouchListener(KeyboardTouchListener(0, false, mEtList, mKeyboardUtil))
        mCarId2?.setOnTouchListener(KeyboardTouchListener(1, true, mEtList, mKeyboardUtil))
        mCarId3?.setOnTouchListener(KeyboardTouchListener(2, true, mEtList, mKeyboardUtil))
        mCarId4?.setOnTouchListener(KeyboardTouchListener(3, true, mEtList, mKeyboardUtil))
        mCarId5?.setOnTouchListener(KeyboardTouchListener(4, true, mEtList, mKeyboardUtil))
        mCarId6?.setOnTouchListener(KeyboardTouchListener(5, true, mEtList, mKeyboardUtil))
        mCarId7?.setOnTouchListener(KeyboardTouchListener(6, true, mEtList, mKeyboardUtil))

        mCarId1?.addTextChangedListener(FocusAdvanceWatcher(mCarId1!!, mCarId2!!, false, mKeyboardUtil))
        mCarId2?.addTextChangedListener(FocusAdvanceWatcher(mCarId2!!, mCarId3!!, true, mKeyboardUtil))
        mCarId3?.addTextChangedListener(FocusAdvanceWatcher(mCarId3!!, mCarId4!!, true, mKeyboardUtil))
        mCarId4?.addTextChangedListener(FocusAdvanceWatcher(mCarId4!!, mCarId5!!, true, mKeyboardUtil))
        mCarId5?.addTextChangedListener(FocusAdvanceWatcher(mCarId5!!, mCarId6!!, true, mKeyboardUtil))
        mCarId6?.addTextChangedListener(FocusAdvanceWatcher(mCarId6!!, mCarId7!!, true, mKeyboardUtil))
    }

    /**
     * Order matters: the brand list and views must exist before loadData fills them, and listeners
     * are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_my_car)

        initCarIconList()

        initView()

        loadData()

        // Requests storage permissions when write is not yet granted; setup continues without
        // waiting for the answer.
        requestPermission(this)

        initListener()
    }

    /**
     * Back first hides the custom keyboard if it is visible; otherwise it acts like the close
     * button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboardUtil.isKeyboardVisible()) {
                mKeyboardUtil.hideKeyboard()
            } else {
                if (!mHasPic) {
                    showDialog()
                } else {
                    finish()
                }
            }
        }
        return false
    }

    /**
     * Handles only a successful image pick; a cancelled pick leaves the current photo untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RESULT_IMAGE_CODE -> {
                    val uri: Uri? = data?.data
                    if (data != null && uri != null) {
                        // Uses the path helper that matches the picker launched for this API
                        // level.
                        val imgPath: String? = if (Build.VERSION.SDK_INT < 19) {
                            FilePathResolver.getDataPath(data, this)
                        } else {
                            FilePathResolver.resolveIntentPath(data, this)
                        }
                        // A null path or one naming no existing file resets the photo to the
                        // placeholder.
                        showCarImg(imgPath)

                    }
                }
            }
        }
    }

    /**
     * 申请SD卡读写权限
     */
    private fun requestPermission(activity: Activity) {
        // Only the write permission is checked, but read and write are requested together.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            //如果没有写sd卡权限
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUESTCODE)
        }
    }

    /**
     * For an existing file, scales it into carImgIv, hides the hint, saves the path to prefs at
     * once and sets mHasPic; otherwise clears the path and mHasPic and shows the placeholder and
     * hint.
     */
    private fun showCarImg(imgPath: String?) {
        if (imgPath != null && FilePathResolver.fileExists(imgPath)) {
            FilePathResolver.displayScaledImage(this, imgPath, carImgIv!!)
            tips?.visibility = View.GONE
            carImgUrl = imgPath

            PrefsEditor(this).put("my_car_img_url", imgPath)

            mHasPic = true
        } else {
            mHasPic = false
            carImgUrl = null

            tips?.visibility = View.VISIBLE
            carImgIv?.setImageResource(R.drawable.ic_car_img_placeholder)
        }
    }

    /**
     * Shows the dialog_quit_confirm layout: tv_ok dismisses it and closes the screen, tv_quit only
     * dismisses it.
     */
    private fun showDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_confirm, null)
        val dialogBuilder = DialogBuilder(this)
        dialogBuilder.setView(dialogView)
        val yjDialog: DialogHolder = dialogBuilder.build()
        val okTv = dialogView.findViewById<TextView>(R.id.tv_ok)!!
        val quitTv = dialogView.findViewById<TextView>(R.id.tv_quit)!!
        // Stored so adjustDialogWindow can reach the window.
        dialog = yjDialog.getDialog()

        yjDialog.show()
        adjustDialogWindow()
        okTv.setOnClickListener {
            yjDialog.dismiss()
            finish()
        }
        quitTv.setOnClickListener { yjDialog.dismiss() }
    }

    /**
     * Makes the dialog window 290 dp tall, centered, without a window background, and not
     * cancelable by back or an outside touch.
     */
    private fun adjustDialogWindow() {
        val params = dialog?.window?.attributes
        dialog?.apply {
            params?.height = DisplayUtils.dpToPx(context, 290F)

            setCancelable(false)
            window?.attributes = params
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawable(null)
        }
    }

    /**
     * Once the current field holds text, moves focus and the custom keyboard's input to the next
     * field with the caret at its end, so typing one character per field walks through the plate.
     */
    class FocusAdvanceWatcher(private val curEditText: EditText, private val nextEditText: EditText, disableReturn: Boolean, private val keyboardUtil: KeyboardController) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Deleting a field to empty does not move focus back.
            if (s != null && s.isNotEmpty()) {
                nextEditText.requestFocus()
                nextEditText.setSelection(nextEditText.text.length)
                keyboardUtil.switchKeyboardLayout(true)
                keyboardUtil.setInputField(nextEditText)
            }
        }
    }

    /**
     * On any touch event, attaches the custom keyboard to the touched field, shows it, selects the
     * layout from focusNext and puts the caret at the end.
     */
    class KeyboardTouchListener(currentIndex: Int, private val focusNext: Boolean, etList: List<EditText?>, private val keyboardUtil: KeyboardController) : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val et = v as EditText
            keyboardUtil.useCustomKeyboard(et)
            keyboardUtil.showKeyboard()
            keyboardUtil.switchKeyboardLayout(focusNext)
            keyboardUtil.setInputField(et)
            et.setSelection(et.text.length)
            // Returning false lets the field still handle the touch itself.
            return false
        }
    }

    companion object {

        /**
         * Request code that routes the gallery pick to its branch in onActivityResult.
         */
        private const val RESULT_IMAGE_CODE: Int = 1001
    }

}
