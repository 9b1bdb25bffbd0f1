package base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.app.nobrokerhood.activities.BaseMediaActivity

/**
 * An activity whose content is the data-bound layout of getLayoutId(); the binding is made in
 * onCreate and read through getBinding().
 */
abstract class BaseBindingActivity<B : ViewDataBinding> : BaseMediaActivity() {

    private lateinit var binding: B

    abstract fun getLayoutId(): Int

    fun getBinding(): B = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
    }
}
