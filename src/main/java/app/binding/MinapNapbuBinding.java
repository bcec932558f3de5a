package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.MinapNapbuActivity;

/**
 * Base binding for the MinapNapbu screen. It holds the buttons, sections, labels, mark and check
 * images, value texts, a spinner and the top-back include. A subclass supplies the views and
 * implements setActivity.
 */
public abstract class MinapNapbuBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final Button btnFirst;
    @NonNull
    public final Button btnSecond;
    @NonNull
    public final LinearLayout layoutSection1;
    @NonNull
    public final LinearLayout layoutSection2;
    @NonNull
    public final LinearLayout layoutSection3;
    @NonNull
    public final LinearLayout layoutSection4;
    @NonNull
    public final LinearLayout layoutSection5;
    @NonNull
    public final LinearLayout layoutSection6;
    @NonNull
    public final LinearLayout layoutFooter;
    @NonNull
    public final Button btnOption1;
    @NonNull
    public final LinearLayout layoutSection7;
    @NonNull
    public final LinearLayout layoutSection8;
    @NonNull
    public final LinearLayout layoutSection9;
    @NonNull
    public final Button btnOption2;
    @NonNull
    public final LinearLayout layoutSection10;
    @NonNull
    public final LinearLayout layoutSection11;
    @NonNull
    public final Button btnOption3;
    @NonNull
    public final TextView txtLabel1;
    @NonNull
    public final TextView txtLabel2;
    @NonNull
    public final ImageView imgMark1;
    @NonNull
    public final ImageView imgMark2;
    @NonNull
    public final ImageView imgMark3;
    @NonNull
    public final ImageView imgMark4;
    @NonNull
    public final ImageView imgMark5;
    @NonNull
    public final ImageView imgMark6;
    @NonNull
    public final ImageView imgMark7;
    @NonNull
    public final ImageView imgMark8;
    @NonNull
    public final ImageView imgMark9;
    @NonNull
    public final ImageView imgMark10;
    @NonNull
    public final ImageView imgMark11;
    @NonNull
    public final LinearLayout layoutSection12;
    @NonNull
    public final TextView txtLabel3;
    @NonNull
    public final TextView txtLabel4;
    @NonNull
    public final TextView txtLabel5;
    @NonNull
    public final TextView txtLabel6;
    @NonNull
    public final ImageView imgMark12;
    @NonNull
    public final TextView txtLabel7;
    @NonNull
    public final TextView txtLabel8;
    @NonNull
    public final TextView txtLabel9;
    @NonNull
    public final IncludeTopBackBinding includeTop;
    @NonNull
    public final LinearLayout layoutGroup1;
    @NonNull
    public final LinearLayout layoutGroup3;
    @NonNull
    public final TextView txtValue1;
    @NonNull
    public final TextView txtValue2;
    @NonNull
    public final TextView txtValue3;
    @NonNull
    public final TextView txtValue4;
    @NonNull
    public final TextView txtValue5;
    @NonNull
    public final TextView txtValue6;
    @NonNull
    public final Spinner spinnerSelection;
    @NonNull
    public final LinearLayout layoutGroup4;
    @NonNull
    public final ImageView imgCheck1;
    @NonNull
    public final ImageView imgCheck2;
    @NonNull
    public final ImageView imgCheck3;
    @NonNull
    public final ImageView imgCheck4;
    @NonNull
    public final ImageView imgCheck5;
    @NonNull
    public final ImageView imgCheck6;
    @NonNull
    public final ImageView imgCheck7;
    @NonNull
    public final ImageView imgCheck8;
    @NonNull
    public final ImageView imgCheck9;
    @NonNull
    public final ImageView imgCheck10;
    @NonNull
    public final ImageView imgCheck11;
    @NonNull
    public final TextView txtValue7;
    @NonNull
    public final TextView txtValue8;
    @NonNull
    public final TextView txtValue9;
    @NonNull
    public final TextView txtValue10;
    @NonNull
    public final LinearLayout layoutExtra;
    /**
     * The constructor takes more views than it stores. txtCaption1, txtCaption2, layoutGroup2 and
     * imgIcon1 to imgIcon9 get no field. Arguments are positional and most share a type with their
     * neighbours, so a shifted argument still compiles and binds the wrong view. Change this list
     * only together with the subclass call.
     */
    protected MinapNapbuBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , LinearLayout layoutRoot, TextView txtTitle, Button btnFirst, Button btnSecond,
                                LinearLayout layoutSection1, LinearLayout layoutSection2, LinearLayout layoutSection3,
                                LinearLayout layoutSection4, LinearLayout layoutSection5, LinearLayout layoutSection6,
                                LinearLayout layoutFooter, Button btnOption1,
                                LinearLayout layoutSection7, LinearLayout layoutSection8, LinearLayout layoutSection9,
                                Button btnOption2, LinearLayout layoutSection10, LinearLayout layoutSection11,
                                Button btnOption3, TextView txtLabel1, TextView txtLabel2,
                                ImageView imgMark1, ImageView imgMark2, ImageView imgMark3, ImageView imgMark4,
                                ImageView imgMark5, ImageView imgMark6, ImageView imgMark7, ImageView imgMark8,
                                ImageView imgMark9, ImageView imgMark10, ImageView imgMark11,
                                LinearLayout layoutSection12, TextView txtLabel3, TextView txtLabel4, TextView txtLabel5,
                                TextView txtCaption1, TextView txtLabel6, ImageView imgMark12, TextView txtLabel7,
                                TextView txtLabel8, TextView txtLabel9, TextView txtCaption2,
                                IncludeTopBackBinding includeTop, ImageView imgIcon1,
                                LinearLayout layoutGroup1, LinearLayout layoutGroup2, LinearLayout layoutGroup3,
                                TextView txtValue1, TextView txtValue2, TextView txtValue3, TextView txtValue4,
                                TextView txtValue5, ImageView imgIcon2, ImageView imgIcon3, ImageView imgIcon4,
                                ImageView imgIcon5, ImageView imgIcon6, TextView txtValue6, Spinner spinnerSelection,
                                LinearLayout layoutGroup4, ImageView imgCheck1, ImageView imgCheck2,
                                ImageView imgCheck3, ImageView imgCheck4, ImageView imgCheck5, ImageView imgCheck6,
                                ImageView imgIcon7, ImageView imgCheck7, ImageView imgCheck8, ImageView imgCheck9,
                                ImageView imgCheck10, ImageView imgCheck11, TextView txtValue7, TextView txtValue8,
                                TextView txtValue9, TextView txtValue10, ImageView imgIcon8, ImageView imgIcon9,
                                LinearLayout layoutExtra) {
        // _localFieldCount is passed straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.txtTitle = txtTitle;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.layoutSection1 = layoutSection1;
        this.layoutSection2 = layoutSection2;
        this.layoutSection3 = layoutSection3;
        this.layoutSection4 = layoutSection4;
        this.layoutSection5 = layoutSection5;
        this.layoutSection6 = layoutSection6;
        this.layoutFooter = layoutFooter;
        this.btnOption1 = btnOption1;
        this.layoutSection7 = layoutSection7;
        this.layoutSection8 = layoutSection8;
        this.layoutSection9 = layoutSection9;
        this.btnOption2 = btnOption2;
        this.layoutSection10 = layoutSection10;
        this.layoutSection11 = layoutSection11;
        this.btnOption3 = btnOption3;
        this.txtLabel1 = txtLabel1;
        this.txtLabel2 = txtLabel2;
        // imgMark1 to imgMark11 arrive together, but imgMark12 comes later, after txtLabel6, so
        // its field is set further down.
        this.imgMark1 = imgMark1;
        this.imgMark2 = imgMark2;
        this.imgMark3 = imgMark3;
        this.imgMark4 = imgMark4;
        this.imgMark5 = imgMark5;
        this.imgMark6 = imgMark6;
        this.imgMark7 = imgMark7;
        this.imgMark8 = imgMark8;
        this.imgMark9 = imgMark9;
        this.imgMark10 = imgMark10;
        this.imgMark11 = imgMark11;
        this.layoutSection12 = layoutSection12;
        this.txtLabel3 = txtLabel3;
        this.txtLabel4 = txtLabel4;
        this.txtLabel5 = txtLabel5;
        this.txtLabel6 = txtLabel6;
        // imgMark12 is positioned after txtLabel6 and before txtLabel7 in the argument list.
        this.imgMark12 = imgMark12;
        this.txtLabel7 = txtLabel7;
        this.txtLabel8 = txtLabel8;
        this.txtLabel9 = txtLabel9;
        this.includeTop = includeTop;
        // Registers includeTop as a child binding. It must come after the assignment above, since
        // the final field is still null before it.
        setContainedBinding(this.includeTop);
        // layoutGroup2 sits between layoutGroup1 and layoutGroup3 in the argument list but has no
        // field.
        this.layoutGroup1 = layoutGroup1;
        this.layoutGroup3 = layoutGroup3;
        this.txtValue1 = txtValue1;
        this.txtValue2 = txtValue2;
        this.txtValue3 = txtValue3;
        this.txtValue4 = txtValue4;
        this.txtValue5 = txtValue5;
        this.txtValue6 = txtValue6;
        // spinnerSelection follows txtValue6 in the argument list.
        this.spinnerSelection = spinnerSelection;
        this.layoutGroup4 = layoutGroup4;
        this.imgCheck1 = imgCheck1;
        this.imgCheck2 = imgCheck2;
        this.imgCheck3 = imgCheck3;
        this.imgCheck4 = imgCheck4;
        this.imgCheck5 = imgCheck5;
        this.imgCheck6 = imgCheck6;
        // In the argument list, imgCheck7 comes after imgIcon7, not directly after imgCheck6.
        this.imgCheck7 = imgCheck7;
        this.imgCheck8 = imgCheck8;
        this.imgCheck9 = imgCheck9;
        this.imgCheck10 = imgCheck10;
        this.imgCheck11 = imgCheck11;
        this.txtValue7 = txtValue7;
        this.txtValue8 = txtValue8;
        this.txtValue9 = txtValue9;
        this.txtValue10 = txtValue10;
        this.layoutExtra = layoutExtra;
    }

    /**
     * Implemented by the subclass; the argument may be null.
     */
    public abstract void setActivity(@Nullable MinapNapbuActivity activity);
}
