/*
 * Connects the push-consent confirmation layout to its activity through Android data binding.
 * mapBindings fills a 9-slot view array, and the private constructor hands those views to the
 * parent and builds four PositionClickListener objects numbered 1 to 4. executeBindings attaches
 * the listeners when bit 4 of mDirtyFlags is set, and onItemClick routes each number to a method
 * of the activity passed in through setActivity or setVariable. The included top bar is
 * invalidated, checked for pending work and bound together with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServicePushConfirmActivity;

import app.ui.listener.PositionClickListener;

public class AddServicePushConfirmBindingImpl extends AddServicePushConfirmBinding implements PositionClickListener.PositionClickCallback {
    // include_top_back 바인딩 객체 선언
    private static final IncludedLayouts INCLUDES;
    // ID_MAP: 동적 뷰 ID 매핑
    private static final SparseIntArray ID_MAP;
    // 헤더 레이아웃 (인덱스 0)
    private final LinearLayout headerLayout;
    // 본문 레이아웃 (인덱스 1)
    private final LinearLayout bodyLayout;
    // 클릭 리스너
    private final View.OnClickListener submitListener;
    private final View.OnClickListener secondAgreeListener;
    private final View.OnClickListener closeListener;
    private final View.OnClickListener firstAgreeListener;
    // 변경 감지 플래그
    private long mDirtyFlags = -1L;

    static {
        // 인덱스 1 위치에 include_top_back 레이아웃을 인덱스 6으로 포함
        INCLUDES = new IncludedLayouts(9);
        INCLUDES.setIncludes(1, new String[] {"include_top_back"}, new int[] {6}, new int[] {
            R.layout.include_top_back});
        ID_MAP = new SparseIntArray();
        ID_MAP.put(
            R.id.txt_yakgwan1,
            7
        );
        ID_MAP.put(
            R.id.txt_yakgwan2,
            8
        );
    }

    public AddServicePushConfirmBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root hierarchy using INCLUDES and ID_MAP, and the private
        // constructor then reads the views by slot index.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, ID_MAP));
    }

    private AddServicePushConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindData) {
        // The 1 is the local field count for ViewDataBinding. The casts must follow the parent
        // constructor's parameter order; for example, slot 6 is the top bar binding.
        super(bindingComponent, root, 1
                , (TextView) bindData[4], (ImageView) bindData[2], (ImageView) bindData[3], (TextView) bindData[5],
                (IncludeTopBackBinding) bindData[6], (TextView) bindData[7], (TextView) bindData[8]
        );
        this.titleView.setTag(null);
        this.backIcon.setTag(null);
        this.homeIcon.setTag(null);
        this.subtitleView.setTag(null);


        this.headerLayout = (LinearLayout) bindData[0];
        this.headerLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindData[1];
        this.bodyLayout.setTag(null);
        // setRootTag records this binding on the root view so it can be found from that view
        // later.
        this.setRootTag(root);

        // 4개의 클릭 이벤트를 처리하는 리스너를 생성합니다
        // PositionClickListener 클릭 이벤트를 처리하는 객체를 생성
        this.submitListener = new PositionClickListener(this, 4);
        this.secondAgreeListener = new PositionClickListener(this, 2);
        this.closeListener = new PositionClickListener(this, 3);
        this.firstAgreeListener = new PositionClickListener(this, 1);
        // Sets the flags to 4 and requests a rebind, and that pass is what attaches the listeners.
        this.invalidateAll(); // 모든 바인딩 속성 변경 시 UI를 다시 그리도록 설정
    }

    @Override
    public void setActivity(AddServicePushConfirmActivity activity) {
        this.activity = activity; // AddServicePushConfirmActivity 전달
        synchronized (this) { // 멀티스레드 환경에서의 데이터 일관성 유지
            // executeBindings tests only bit 4, so a new activity does not reattach listeners. The
            // listeners read this.activity at click time instead.
            mDirtyFlags |= 2L; // 2비트에 OR 연산을 통해 변경
        }
        // 3 is the same variable id that setVariable accepts.
        this.notifyPropertyChanged(3); // 데이터 변경 알림 및 UI 업데이트
        super.requestRebind(); // binding refresh
    }

    /**
     * Each case does nothing while activity is null; for example, a tap before setActivity is
     * ignored. A number outside 1 to 4 matches no case.
     */
    @Override
    public final void onItemClick(int sourceId, View mView) {
        // setActivity()로 액티비티가 설정되었는가
        boolean isActivated;

        switch (sourceId) {
            case 1:
                isActivated = this.activity != null;
                if (isActivated) {
                    this.activity.toggleFirstAgree();
                }
                break;
            case 2:
                isActivated = this.activity != null;
                if (isActivated) {
                    this.activity.toggleSecondAgree();
                }
                break;
            case 3:
                isActivated = this.activity != null;
                if (isActivated) {
                    this.activity.finish();
                }
                break;
            case 4:
                isActivated = this.activity != null;
                if (isActivated) {
                    this.activity.submitAgreement();
                }
        }
    }
    // 데이터 바인딩에서, 각 TextView, ImageView에 클릭 리스너를 설정하는 패턴
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // marks work for the next pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only the initial flags and invalidateAll set bit 4, so the listeners are attached on the
        // first pass and after each full invalidation.
        if ((dirtyFlags & 4L) != 0L) {
            this.titleView.setOnClickListener(this.closeListener); // 닫기(Activity finish)
            this.backIcon.setOnClickListener(this.firstAgreeListener); // 동의1 (toggleFirstAgree)
            this.homeIcon.setOnClickListener(this.secondAgreeListener); // 동의2 (toggleSecondAgree)
            this.subtitleView.setOnClickListener(this.submitListener); // 확인 (submitAgreement)
        }

        // Runs the top bar's own pending bindings after this binding's.
        executeBindingsOn(this.topBack);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.topBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any earlier bits, including the initial -1, with just the
            // listener bit.
            this.mDirtyFlags = 4L;
        }
        this.topBack.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setActivity((AddServicePushConfirmActivity) variable);
            return true;
        }
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }
}
