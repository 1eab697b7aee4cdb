/*
 * Lays out option views in wrapped rows and tracks one selected index. Each row is a horizontal
 * LinearLayout, and the rows are stacked vertically. Options come either as strings, which are
 * inflated into one view each, or as ready-made view and text lists. Either setter schedules a
 * posted pass that measures the available width, builds views if needed, splits them into rows and
 * rebuilds the children. Clicking an option updates the selection and passes the index and its
 * TextView to the registered listener.
 */
package com.book.reader.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.reader.R;

import java.util.ArrayList;
import java.util.List;

public class OptionListView extends LinearLayout{
    private static final String TAG = "OptionListView";

    /**
     * Available content width in pixels with padding removed, set by calculateWidth; row splitting
     * compares summed option widths against it.
     */
    private int Width;
    private Context        context;
    /**
     * One index is used for textViewList, optionViewList and, in getSelectStr, optionStrList, so
     * these lists must stay index-aligned.
     */
    private int            select = 0;
    private boolean        isSelect;
    private List<String>   optionStrList;
    private List<TextView> textViewList;
    private List<View>     optionViewList;
    /**
     * Null until the first posted layout pass runs.
     */
    private List<List<View>> rowList;
    private viewOnClickListener listener;

    public OptionListView(Context context){
        this(context, null);
    }

    public OptionListView(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public OptionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        isSelect = true;
        this.context = context;
        this.setOrientation(VERTICAL);
        optionStrList = new ArrayList<>();
        textViewList = new ArrayList<>();
        optionViewList = new ArrayList<>();
    }

    public void setOptionStrList(List<String> optionStrList) {
        this.optionStrList = optionStrList;
        // Emptying the view lists makes creatData inflate fresh views for the new strings.
        optionViewList.clear();
        textViewList.clear();
        creat();
    }

    public void setViewLists(List<View> viewList, List<TextView> textList){
        this.optionViewList = viewList;
        this.textViewList = textList;
        // Each supplied view is detached from any previous parent, because a view that still has a
        // parent cannot be added to another layout. The lists are then non-empty, so creatData
        // skips inflation.
        clearViewLists();
        creat();
    }

    public void startSelect(){
        isSelect = true ;
        updataView();
    }

    public void stopSelect(){
        isSelect = false ;
        updataView();
    }

    public void seletePosition(int select){
        this.select = select;
        updataView();
    }

    public int getSelect(){
        return select;
    }

    public String getSelectStr(){
        // Throws if select is outside optionStrList, for example after seletePosition with a bad
        // index.
        return optionStrList.get(select);
    }

    public void setListener(viewOnClickListener listener){
        this.listener = listener;
    }

    private void creat(){
        if(optionStrList == null){
            Log.e(TAG,"stringList is null.");
            return;
        }

        // Posting runs the work after the view is attached and laid out, when getWidth can be
        // nonzero. Each of the four steps needs the result of the one before it.
        post(new Runnable(){
            @Override
            public void run(){
                calculateWidth();
                creatData();
                calculateRow();
                creatView();
            }
        });
    }

    private void clearViewLists(){
        for(View view:optionViewList){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        }
    }

    private void  calculateWidth(){
        Width = getWidth();
        if(Width == 0){
            // measure(0,0) passes UNSPECIFIED specs, giving the natural width when no layout has
            // happened yet.
            measure(0,0);
            Width = getMeasuredWidth();
        }

        Width -= getPaddingLeft();
        Width -= getPaddingRight();
    }

    private void creatData(){
        // Inflates only when no views were supplied, so lists given through setViewLists are used
        // as they are.
        if(optionViewList.size() == 0){
            for(String string:optionStrList){
                bulidView(string);
            }
        }
    }

    // Splits the option views into rows that each fit within the available width
    private void calculateRow(){
        List<Integer> widthList = new ArrayList<>();
        for(View view : optionViewList){
            int w = view.getWidth();
            if(w == 0){
                view.measure(0,0);
                w = view.getMeasuredWidth();
            }

            // Clamping each width to Width means every row takes at least one view, so the row
            // loop always advances.
            w = Width <= w ? Width : w;
            widthList.add(w);
        }

        int w = 0;
        int i = 0;
        rowList = new ArrayList<>();
        // With Width 300 and widths 120, 150, 100, row 0 sums 120+150=270. Adding 100 gives 370 >
        // 300, so the row closes with two views and i becomes 2. Row 1 holds the last view, i
        // reaches 3 and the loop ends. An empty option list yields no rows.
        for(int r = 0;r < widthList.size();r++){
            rowList.add(new ArrayList<View>());
            w = 0;
            for(int j= i;j < optionViewList.size();j ++){
                w = w + widthList.get(j);
                if(w > Width){
                    break;
                }else{
                    rowList.get(r).add(optionViewList.get(j));
                    // The click handler is bound to the view's index in optionViewList.
                    setOnclick(j,optionViewList.get(j));
                }
            }

            i = i + rowList.get(r).size();
            if(i >= optionViewList.size()){
                break;
            }
        }
    }

    private void creatView(){
        removeAllViews();
        // removeAllViews only removes the old row layouts, and the option views are still children
        // of those rows, so they must be detached before being added again.
        clearViewLists();
        for(List<View> list:rowList){
            LinearLayout layout = new LinearLayout(context);
            for(View view:list){
                layout.addView(view);
            }
            addView(layout);
        }

        // Reapplies the selection backgrounds to the rebuilt views.
        seletePosition(select);
    }

    private void bulidView(String str){
        View    view   = LayoutInflater.from(context).inflate(R.layout.adapter_search_history,this,false);
        TextView name  = view.findViewById(R.id.search_name);
        name.setText(str);

        textViewList.add(name);
        optionViewList.add(view);
    }

    private void updataView(){
        // Does nothing while selection is stopped or the index is out of range, so seletePosition
        // with such an index only stores it.
        if(isSelect && select >= 0 && select < textViewList.size()){
            for(TextView t: textViewList){
                t.setBackgroundResource(R.drawable.shape_et_bg2);
            }
            textViewList.get(select).setBackgroundResource(R.drawable.shape_et_bg2);
        }
    }

    private void setOnclick(final int position, View view){
        view.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                seletePosition(position);
                if(listener != null){
                    // Relies on textViewList having an entry at the same position as the clicked
                    // view.
                    listener.onClick(position,textViewList.get(position));
                }
            }
        });
    }

    public interface viewOnClickListener{
        void onClick(int position,TextView textView);
    }
}
