package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageActivity;

/**
 * Abstract base for the my page screen. It exposes the menu rows, profile views, alarm toggle and
 * two included bars.
 */
public abstract class MyPageBinding extends ViewDataBinding {

    public final LinearLayout homeMenu;
    public final LinearLayout cardMenu;
    public final LinearLayout historyMenu;
    public final LinearLayout chargeMenu;
    public final LinearLayout settingsMenu;
    public final LinearLayout noticeMenu;
    public final LinearLayout supportMenu;
    public final LinearLayout logoutMenu;
    public final LinearLayout profileMenu;
    public final IncludeTopHomeBinding profileTopBinding;
    public final IncludeCardBottomBinding menuTopBinding;
    public final ImageView profileImage;
    public final ImageView arrowImage;
    public final ToggleButton alarmToggle;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView emailText;
    public final View dividerOne;
    public final View dividerTwo;

    protected MyPageBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout homeMenu, LinearLayout cardMenu, LinearLayout historyMenu
            , LinearLayout chargeMenu, LinearLayout settingsMenu, LinearLayout noticeMenu
            , LinearLayout supportMenu, LinearLayout logoutMenu, LinearLayout profileMenu
            , IncludeTopHomeBinding profileTopBinding, IncludeCardBottomBinding menuTopBinding, ImageView profileImage
            , ImageView imageView2, ImageView arrowImage, LinearLayout alarmMenu
            , ToggleButton alarmToggle, TextView nameText, TextView textView3
            , TextView phoneText, TextView emailText, View dividerOne
            , View dividerTwo
    ) {
        // The parameters follow the subclass's slot order. The fields are assigned from them by
        // name.
        super(bindingComponent, root, localFieldCount);
        this.homeMenu = homeMenu;
        this.cardMenu = cardMenu;
        this.historyMenu = historyMenu;
        this.chargeMenu = chargeMenu;
        this.settingsMenu = settingsMenu;
        this.noticeMenu = noticeMenu;
        this.supportMenu = supportMenu;
        this.logoutMenu = logoutMenu;
        this.profileMenu = profileMenu;
        this.profileTopBinding = profileTopBinding;
        // The top include is registered as a child so it shares this binding's lifecycle owner.
        setContainedBinding(this.profileTopBinding);
        this.menuTopBinding = menuTopBinding;
        // The bottom include is registered the same way. Both must be registered before either is
        // used through this binding.
        setContainedBinding(this.menuTopBinding);
        this.profileImage = profileImage;
        this.arrowImage = arrowImage;
        this.alarmToggle = alarmToggle;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    /**
     * The subclass implements this to receive the my page activity.
     */
    public abstract void setActivity(MyPageActivity Activity);

}
