/*
 * Holds the views of a six-entry bottom menu so that screens can reach each entry's button, icon
 * and label through public final fields. The subclass resolves the views from its id table and
 * passes them to the constructor by position. The constructor copies them into fields. It takes
 * the six LinearLayout arguments but keeps none of them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract view holder for the bottom bar layout included by other screens. It has no setActivity
 * and binds no variable of its own.
 */
public abstract class IncludeCardBottomBinding extends ViewDataBinding {
    /**
     * Every field is final and set once in the constructor, so holders read the views directly
     * instead of looking them up. The annotation is not checked at runtime, so a field holds
     * whatever the subclass passed.
     */
    @NonNull
    public final Button btnBottomCard;
    @NonNull
    public final Button btnBottomMcard;
    @NonNull
    public final Button btnBottomMinap;
    @NonNull
    public final Button btnBottomNfc;
    @NonNull
    public final Button btnBottomRefund;
    @NonNull
    public final Button btnBottomSmartToling;
    @NonNull
    public final ImageView ivBill;
    @NonNull
    public final ImageView ivExcard;
    @NonNull
    public final ImageView ivMcard;
    @NonNull
    public final ImageView ivRefundcash;
    @NonNull
    public final ImageView ivSmartTolingWon;
    @NonNull
    public final ImageView ivWon;
    @NonNull
    public final TextView tvBill;
    @NonNull
    public final TextView tvExcard;
    @NonNull
    public final TextView tvMcard;
    @NonNull
    public final TextView tvRefundcash;
    @NonNull
    public final TextView tvSmartTolingWon;
    @NonNull
    public final TextView tvWon;

    /**
     * The parameter names follow the layout. Views map strictly by position, so keep this order in
     * step with the subclass's arguments.
     */
    protected IncludeCardBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button btnBottomCard,
                                 Button btnBottomMcard,
                                 Button btnBottomMinap,
                                 Button btnBottomNfc,
                                 Button btnBottomRefund,
                                 Button btnBottomSmartToling,
                                 ImageView ivBill,
                                 ImageView ivExcard,
                                 ImageView ivMcard,
                                 ImageView ivRefundcash,
                                 ImageView ivSmartTolingWon,
                                 ImageView ivWon,
                                 LinearLayout menuLayout,
                                 LinearLayout cardLayout,
                                 LinearLayout buttonLayout,
                                 LinearLayout infoLayout,
                                 LinearLayout historyLayout,
                                 LinearLayout detailLayout,
                                 TextView tvBill,
                                 TextView tvExcard,
                                 TextView tvMcard,
                                 TextView tvRefundcash,
                                 TextView tvSmartTolingWon,
                                 TextView tvWon) {
        // The super call must come first. The local field count is passed on unchanged, and the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // The buttons come from slots 8, 16, 4, 12, 20 and 24 of the subclass's bindings array,
        // one for each menu entry.
        this.btnBottomCard = btnBottomCard;
        this.btnBottomMcard = btnBottomMcard;
        this.btnBottomMinap = btnBottomMinap;
        this.btnBottomNfc = btnBottomNfc;
        this.btnBottomRefund = btnBottomRefund;
        this.btnBottomSmartToling = btnBottomSmartToling;
        // The icons come from slots 6, 10, 14, 18, 22 and 2, so ivWon takes the first entry's icon
        // even though it is passed last among the icons.
        this.ivBill = ivBill;
        this.ivExcard = ivExcard;
        this.ivMcard = ivMcard;
        this.ivRefundcash = ivRefundcash;
        this.ivSmartTolingWon = ivSmartTolingWon;
        this.ivWon = ivWon;
        // The labels come from slots 7, 11, 15, 19, 23 and 3, each one more than its icon's slot.
        // The six layout parameters before them are skipped, so adding or removing one shifts
        // every label.
        this.tvBill = tvBill;
        this.tvExcard = tvExcard;
        this.tvMcard = tvMcard;
        this.tvRefundcash = tvRefundcash;
        this.tvSmartTolingWon = tvSmartTolingWon;
        this.tvWon = tvWon;
    }
}
