package com.welsalia.common.module.wechatlogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.welsalia.common.data.bean.LoginChannel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Base of the login screen. The channels to offer come as names in the "login_channel_list"
 * extra. A login needs the agreement ticked; when it succeeds the screen closes with RESULT_OK.
 *
 * @param <VB> the screen's binding, inflated through its static inflate(LayoutInflater)
 */
public abstract class AhzyLoginActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    public static final String EXTRA_LOGIN_CHANNEL_LIST = "login_channel_list";

    protected VB mViewBinding;
    protected AhzyLoginViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A factory of this Application: the shared default one keeps the first it was given.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(AhzyLoginViewModel.class);
        ArrayList<String> channels = getIntent().getStringArrayListExtra(EXTRA_LOGIN_CHANNEL_LIST);
        mViewModel.setLoginChannels(channels);

        mViewBinding = inflateBinding();
        mViewBinding.setLifecycleOwner(this);
        setContentView(mViewBinding.getRoot());
        initView(savedInstanceState);
        setupAgreementText();

        mViewModel.getLoginUser().observe(this, user -> {
            if (user != null) {
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
        mViewModel.getLoginError().observe(this, msg -> {
            if (msg != null) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)
                || ((ParameterizedType) type).getRawType() != AhzyLoginActivity.class) {
            Class<?> cls = type instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
            type = cls.getGenericSuperclass();
        }
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
    }

    /**
     * Called once the binding is the content view.
     */
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * @return the text beside the agreement tick
     */
    protected abstract TextView getAgreementView();

    protected void setupAgreementText() {
        getAgreementView().setText("我已阅读并同意《用户协议》和《隐私政策》");
    }

    /**
     * Logs in through a channel; the agreement must be ticked first.
     */
    public void onLoginClick(LoginChannel channel) {
        if (!mViewModel.isAgreementChecked()) {
            Toast.makeText(this, "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        mViewModel.login(channel);
    }
}
