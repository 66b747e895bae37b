/*
 * Shows whether young mode is on and opens the intro screen from the young-mode row. The view
 * model's flow drives both the status text and the enabled field. That field is read again when
 * the intro is launched, so the intro starts with the current state. When the intro finishes with
 * RESULT_OK, this screen returns that result to its own caller and closes.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityYoungModeBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.onThrottleClick
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class YoungModeActivity : BaseActivity() {
   private final val viewModel: YoungModeViewModel by viewModel()
   private final lateinit var binding: ActivityYoungModeBinding
   private final var enabled: Boolean = false
   private final val introLauncher: ActivityResultLauncher<Intent>

   /**
    * Registering in the initializer runs before the activity is created, which
    * registerForActivityResult requires.
    */
   init {
      this.introLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
         // -1 is RESULT_OK: pass the result on and close
         if (result.resultCode == -1) {
            this.setResult(-1);
            this.finish();
         }
      };
   }

   private fun initView() {
      this.binding.topBar.setTitle(R.string.activity_young_mode);
      val backButton: QMUIAlphaImageButton = this.binding.topBar.addLeftBackImageButton();
      backButton.onThrottleClick { this@YoungModeActivity.finish() };
      val layoutYoungMode: LinearLayout = this.binding.layoutYoungMode;
      layoutYoungMode.onThrottleClick {
         this@YoungModeActivity.introLauncher.launch(
            YoungModeIntroActivity.intentOf(this@YoungModeActivity, this@YoungModeActivity.enabled)
         )
      };
   }

   private fun subscribeToViewModel() {
      lifecycleScope.launch {
         // Collection runs only while the activity is at least started and begins again each time
         // it returns to that state, so the text catches up when the screen comes back.
         repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.youngModeFlow.collect {
               // A null value from the flow counts as off, the same as false.
               enabled = it == true;
               binding.tvYoungStatus.setText(if (enabled) "已开启" else "未开启");
            }
         }
      };
   }

   public override fun onCreate(savedInstanceState: Bundle?) {
      // The binding has to be inflated before initView and subscribeToViewModel run, because both
      // read the lateinit binding.
      super.onCreate(savedInstanceState);
      this.binding = ActivityYoungModeBinding.inflate(layoutInflater);
      setContentView(this.binding.getRoot());
      initView();
      subscribeToViewModel();
   }

   companion object {
      fun launch(activity: BaseActivity) {
         val intent: Intent = Intent(activity, YoungModeActivity::class.java);
         activity.startActivity(intent);
      }
   }
}
