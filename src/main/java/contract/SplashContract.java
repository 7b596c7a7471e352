package contract;

import com.ttvideodownload.jess.arms.mvp.IView;

/**
 * Contract of the splash screen; its view type is all SplashComponent names.
 */
public interface SplashContract {

    interface SplashContractView extends IView {
    }
}
