package contract;

import com.ttvideodownload.jess.arms.mvp.IModel;
import com.ttvideodownload.jess.arms.mvp.IView;

/**
 * Contract of the sign-in screen: the model and view types UserLoginPresenter is built on.
 */
public interface UserLoginContract {

    interface UserLoginContractView extends IView {
    }

    interface Model extends IModel {
    }
}
