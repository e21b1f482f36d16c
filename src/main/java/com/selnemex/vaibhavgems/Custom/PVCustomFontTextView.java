/*
 * A TextView that applies its layout attributes once, at construction. It can add a coloured or
 * plain prefix or suffix to its initial text, then run that text through up to three number
 * formatters in a fixed order, and finally load a typeface from the app's assets. Each formatting
 * step reads the current text with getText() and writes its result back with setText(), so one
 * step's output is the next step's input. The public helpers can also be called later to reformat
 * a new value, and getGradientDrawable builds a rounded background for callers.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnemex.vaibhavgems.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class PVCustomFontTextView extends TextView {

    public PVCustomFontTextView(Context context) {
        super(context);
        pvCustomFont(context,null);
    }

    public PVCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pvCustomFont(context,attrs);
    }

    public PVCustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pvCustomFont(context,attrs);
    }

    /**
     * Called from all three constructors after super has applied any android:text, so getText()
     * below returns the text set in XML.
     */
    private void pvCustomFont(Context context, AttributeSet attrs) {
        // Indices into the R.styleable.PVCustomFontTextView attribute array
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PVCustomFontTextView);
        String fontName = array.getString(R.styleable.PVCustomFontTextView_pvFontName);
        String strStringToPrefix = array.getString(R.styleable.PVCustomFontTextView_pvPrefixText);
        boolean isPrefixProperty = array.getBoolean(R.styleable.PVCustomFontTextView_pvIsPrefix,false);
        // A colour of 0 is read as no colour, and the text is then joined below without a span.
        int prefixColor = array.getColor(R.styleable.PVCustomFontTextView_pvPrefixColor,0);
        boolean setTwoPointDecimalFormatter = array.getBoolean(R.styleable.PVCustomFontTextView_pvTwoDecimal,false);
        boolean setDecimalFormatterThousandsSeparator = array.getBoolean(R.styleable.PVCustomFontTextView_pvThousandsSeparator,false);
        boolean setDecimalFormatterBothSideZero = array.getBoolean(R.styleable.PVCustomFontTextView_pvRoundNoDecimal,false);
        try {
            if (strStringToPrefix != null) {
                if (prefixColor!=0) {
                    SpannableStringBuilder spannableBuilder = null;
                    // pvIsPrefix picks the side: true puts the attribute text before the current
                    // text, and false appends it as a suffix.
                    if (isPrefixProperty) {
                        spannableBuilder = new SpannableStringBuilder(strStringToPrefix);
                        spannableBuilder.append(getText().toString());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(prefixColor);
                        // The span covers only the added text. With prefix "Rs " and text "120",
                        // the builder holds "Rs 120" and the range is 0 to 6 - 3 = 3.
                        spannableBuilder.setSpan(foregroundColorSpan, 0, spannableBuilder.length() - getText().toString().length(), 0);
                    } else {
                        spannableBuilder = new SpannableStringBuilder(getText().toString());
                        spannableBuilder.append(strStringToPrefix);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(prefixColor);
                        // Here the coloured range is the tail. Text "120" with suffix " ct" gives
                        // "120 ct" and a span from 6 - 3 = 3 to 6.
                        spannableBuilder.setSpan(foregroundColorSpan, spannableBuilder.length() - strStringToPrefix.length(), spannableBuilder.length(), 0);
                    }
                    setText(spannableBuilder);
                } else {
                    if (isPrefixProperty) {
                        setText(strStringToPrefix + getText());
                    } else {
                        setText(getText() + strStringToPrefix);
                    }
                }
            }
            // The formatters run in this order, each on whatever the previous step left. With
            // pvTwoDecimal and pvRoundNoDecimal both set, "12.7" becomes "12.70" and then "13".
            // Text that Double.parseDouble rejects, such as "Rs 120", throws, and the catch skips
            // the remaining steps.
            if (getText() != null) {
                if (setTwoPointDecimalFormatter) {
                    setTwoPointDecimalFormatter(getText().toString());
                }else {
                    setText(getText());
                }
                if (setDecimalFormatterThousandsSeparator) {
                    setDecimalFormatter(getText().toString());
                }else {
                    setText(getText());
                }
                if (setDecimalFormatterBothSideZero) {
                    setText(setDecimalFormatterRound(getText().toString()));
                }else {
                    setText(getText());
                }
            }
        } catch (Exception e) {
            // Formatting failures are only logged; the typeface is still applied after the try.
            e.printStackTrace();
        }
        pvCustomTypeFace(fontName);
        // All attributes have been read by now, so the TypedArray can be returned to the system.
        array.recycle();
    }

    private void pvCustomTypeFace(String font) {
        try {
            // isInEditMode() is true in the layout preview, which then keeps the default typeface;
            // the name is an asset path.
            if (font != null && !font.isEmpty()&&!isInEditMode()) {
                // A missing or unreadable asset makes createFromAsset throw, and the catch leaves
                // the current typeface unchanged.
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), font);
                setTypeface(myTypeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTwoPointDecimalFormatter(String Value) {
        String strFormat = "0.00";
        // Empty input and the zero spellings skip parsing and show "0.00". isEmpty also counts
        // null, "null" and blank text as empty.
        if(!isEmpty(Value)&&!Value.equals("0")&&!Value.equals("-0")&&!Value.equals("0.0")&&!Value.equals("-0.0")&&!Value.equals("0.00")&&!Value.equals("-0.00")) {
            double value = Double.parseDouble(Value);
            // Locale.US fixes "." as the decimal point whatever the device locale, so 3.456
            // becomes "3.46".
            strFormat = String.format(Locale.US, "%.2f", value);
        }
        setText(""+strFormat);
    }

    public void setDecimalFormatter(String strValue) {
        DecimalFormat myFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        String output = "0.00";
        if(!isEmpty(strValue)&&!strValue.equals("0")&&!strValue.equals("-0")&&!strValue.equals("0.0")&&!strValue.equals("-0.0")&&!strValue.equals("0.00")&&!strValue.equals("-0.00")) {
            // DecimalFormat uses only the last grouping interval of a pattern, so this groups by
            // three: 1234567.5 formats as "1,234,567.50".
            myFormatter.applyPattern("#,##,###.00");
        } else {
            myFormatter.applyPattern("0.00");
        }
        // Unlike the two-decimal helper, zero values are also parsed here and formatted with the
        // plain "0.00" pattern; empty input keeps the literal "0.00".
        if(!isEmpty(strValue)) {
            double value = Double.parseDouble(strValue);
            output = myFormatter.format(value);
        }
        setText(""+output);
    }

    /**
     * Returns the string rather than setting it, so the caller decides where the result goes.
     */
    public String setDecimalFormatterRound(String strValue) {
        DecimalFormat myFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        String output = "0";
        if(!isEmpty(strValue)&&!strValue.equals("0")&&!strValue.equals("-0")&&!strValue.equals("0.0")&&!strValue.equals("-0.0")&&!strValue.equals("0.00")&&!strValue.equals("-0.00")) {
            // With no fraction digits, values round with DecimalFormat's default half-even mode:
            // 1234.5 gives "1,234" and 1235.5 gives "1,236".
            myFormatter.applyPattern("#,##,###");
        } else {
            myFormatter.applyPattern("0");
        }
        if(!isEmpty(strValue)) {
            double value = Double.parseDouble(strValue);
            output = myFormatter.format(value);
        }
        return output;
    }

    public boolean isEmpty(String input){
        return input == null || input.equals("null") || input.trim().equals("") || input.isEmpty() ? true:false;
    }

    public GradientDrawable getGradientDrawable(int mBackGroundColor, float RoundCornerRadius, int mBorderColor, int mBorderWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The eight values are the x and y radii of the four corners, so every corner gets the
        // same rounding.
        gradientDrawable.setCornerRadii(new float[]{
                RoundCornerRadius, RoundCornerRadius, RoundCornerRadius, RoundCornerRadius,
                RoundCornerRadius, RoundCornerRadius, RoundCornerRadius, RoundCornerRadius
        });
        try {
            gradientDrawable.setColor(mBackGroundColor);
            // A border is drawn only when both the colour and the width are non-zero; otherwise
            // the shape has no stroke.
            if (mBorderColor != 0 && mBorderWidth != 0) {
                gradientDrawable.setStroke(mBorderWidth, mBorderColor);
            }
        } catch (Exception e) {

        }
        return gradientDrawable;
    }
}
