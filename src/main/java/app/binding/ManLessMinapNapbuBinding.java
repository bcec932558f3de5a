package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessMinapNapbuActivity;

public abstract class ManLessMinapNapbuBinding extends ViewDataBinding {
    public final TextView textViewTop;
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final LinearLayout layoutFourth;
    public final LinearLayout layoutFifth;
    public final Button buttonThird;
    public final Button buttonFourth;
    public final LinearLayout layoutSixth;
    public final LinearLayout layoutSeventh;
    public final Button buttonFifth;
    public final TextView textViewA;
    public final TextView textViewB;
    public final ImageView imageViewA;
    public final ImageView imageViewB;
    public final ImageView imageViewC;
    public final ImageView imageViewD;
    public final ImageView imageViewE;
    public final ImageView imageViewF;
    public final ImageView imageViewG;
    public final LinearLayout layoutEighth;
    public final TextView textViewC;
    public final TextView textViewD;
    public final TopBarBinding includeTopBack;
    public final LinearLayout layoutNinth;
    public final LinearLayout layoutTenth;
    public final TextView textViewE;
    public final TextView textViewF;
    public final TextView textViewG;
    public final TextView textViewH;
    public final TextView textViewI;
    public final Spinner spinnerCar;
    public final LinearLayout layoutEleventh;
    public final ImageView imageViewH;
    public final ImageView imageViewI;
    public final ImageView imageViewJ;
    public final ImageView imageViewK;
    public final ImageView imageViewL;
    public final TextView textViewJ;
    public final TextView textViewK;
    public final LinearLayout layoutTwelfth;

    protected ManLessMinapNapbuBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , TextView textViewTop
            , Button buttonFirst
            , Button buttonSecond
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , LinearLayout layoutThird
            , LinearLayout layoutFourth
            , LinearLayout layoutFifth
            , Button buttonThird
            , Button buttonFourth
            , LinearLayout layoutSixth
            , LinearLayout layoutSeventh
            , Button buttonFifth
            , TextView textViewA
            , TextView textViewB
            , ImageView imageViewA
            , ImageView imageViewB
            , ImageView imageViewC
            , ImageView imageViewD
            , ImageView imageViewE
            , ImageView imageViewF
            , ImageView imageViewG
            , LinearLayout layoutEighth
            , TextView textViewC
            , TextView spareTextView1
            , TextView spareTextView2
            , TextView textViewD
            , TopBarBinding includeTopBack
            , LinearLayout layoutNinth
            , LinearLayout spareLayout
            , LinearLayout layoutTenth
            , TextView textViewE
            , TextView textViewF
            , TextView textViewG
            , TextView textViewH
            , TextView textViewI
            , Spinner spinnerCar
            , LinearLayout layoutEleventh
            , ImageView imageViewH
            , ImageView imageViewI
            , ImageView imageViewJ
            , ImageView imageViewK
            , ImageView imageViewL
            , ImageView spareImageView1
            , ImageView spareImageView2
            , TextView textViewJ
            , TextView spareTextView3
            , TextView textViewK
            , TextView spareTextView4
            , TextView spareTextView5
            , TextView spareTextView6
            , TextView spareTextView7
            , LinearLayout layoutTwelfth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textViewTop = textViewTop;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.layoutSixth = layoutSixth;
        this.layoutSeventh = layoutSeventh;
        this.buttonFifth = buttonFifth;
        this.textViewA = textViewA;
        this.textViewB = textViewB;
        this.imageViewA = imageViewA;
        this.imageViewB = imageViewB;
        this.imageViewC = imageViewC;
        this.imageViewD = imageViewD;
        this.imageViewE = imageViewE;
        this.imageViewF = imageViewF;
        this.imageViewG = imageViewG;
        this.layoutEighth = layoutEighth;
        this.textViewC = textViewC;
        this.textViewD = textViewD;
        this.includeTopBack = includeTopBack;
        setContainedBinding(this.includeTopBack);
        this.layoutNinth = layoutNinth;
        this.layoutTenth = layoutTenth;
        this.textViewE = textViewE;
        this.textViewF = textViewF;
        this.textViewG = textViewG;
        this.textViewH = textViewH;
        this.textViewI = textViewI;
        this.spinnerCar = spinnerCar;
        this.layoutEleventh = layoutEleventh;
        this.imageViewH = imageViewH;
        this.imageViewI = imageViewI;
        this.imageViewJ = imageViewJ;
        this.imageViewK = imageViewK;
        this.imageViewL = imageViewL;
        this.textViewJ = textViewJ;
        this.textViewK = textViewK;
        this.layoutTwelfth = layoutTwelfth;
    }
    public abstract void setActivity(ManLessMinapNapbuActivity Activity);
}
