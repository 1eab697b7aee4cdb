/*
 * Displays and drives the text-to-speech controls under the book reader: four voice buttons, a 0–9
 * speed slider, four sleep-timer buttons and a quit button. initView wires the controls, and
 * initTTS must then build the Baidu synthesizer from the saved voice and speed. The current page's
 * lines are cut at "@" marks into sentences. Each sentence is queued under its index as utterance
 * id and tracked in addedString. MessageListener highlights the sentence being spoken through
 * Constant.addedString2 and, once every id has finished, turns the page and queues the next batch,
 * or quits at the last page.
 */
package com.book.reader.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.ReadStringBean;
import com.book.reader.common.BaiDuTTs.InitConfig;
import com.book.reader.common.BaiDuTTs.MySyntherizer;
import com.book.reader.common.BaiDuTTs.OfflineResource;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.LogUtils;
import com.book.reader.view.readview.BaseReadView3;
import com.book.reader.view.readview.BookStatus;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

public class ReadSpeechBottomView extends LinearLayout {

    Context context;
    //发音人与定时按钮
    TextView femaleLabel,maleLabel,duxiaoyaoLabel,duyyLabel,
             minute15,minute30,minute60,minute90;
    SeekBar SpeechSpeed;

    LinearLayout quitSpeechView;

    BaseReadView3 mPageWidget;
    // 0：女声；1：男声
    int speakPosition=0;
    // 0~9
    int speechSpeed=5;

    /**
     * -1 means no sleep timer is chosen; otherwise it indexes both timeBtns and timeMinutes.
     */
    int timePosition=-1;


    public ReadSpeechBottomView(Context context) {
        super(context);
    }

    public ReadSpeechBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadSpeechBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list index of each voice button is its tag and the speakPosition it selects, and also
     * indexes offlineSpeechData.
     */
    List<TextView> SpeechBtns=new ArrayList<>();
    List<TextView> timeBtns=new ArrayList<>();
    /**
     * Runs parallel to timeBtns: button i arms a timer of timeMinutes.get(i) minutes.
     */
    List<Integer> timeMinutes= Arrays.asList(15,30,60,90);
    /**
     * Must run after the children are inflated and before initTTS, which writes to the SpeechSpeed
     * bar found here. Each button's tag is its list index, so the shared click handlers can
     * recover the position.
     */
    public void initView(){
        SpeechSpeed=findViewById(R.id.seekbarspeechSpeed);
        femaleLabel=findViewById(R.id.femaleLabel);
        maleLabel=findViewById(R.id.maleLabel);
        duxiaoyaoLabel=findViewById(R.id.duxiaoyaoLabel);
        duyyLabel=findViewById(R.id.duyyLabel);

        minute15=findViewById(R.id.minute15);
        minute30=findViewById(R.id.minute30);
        minute60=findViewById(R.id.minute60);
        minute90=findViewById(R.id.minute90);
        quitSpeechView=findViewById(R.id.quitSpeechView);

        SpeechBtns.clear();
        SpeechBtns.add(femaleLabel);
        SpeechBtns.add(maleLabel);
        SpeechBtns.add(duxiaoyaoLabel);
        SpeechBtns.add(duyyLabel);

        timeBtns.clear();
        timeBtns.add(minute15);
        timeBtns.add(minute30);
        timeBtns.add(minute60);
        timeBtns.add(minute90);


        for (int i=0;i<SpeechBtns.size();i++){
            SpeechBtns.get(i).setTag(i);
            SpeechBtns.get(i).setOnClickListener(SpeechClick);
        }
        for (int i=0;i<timeBtns.size();i++){
            timeBtns.get(i).setTag(i);
            timeBtns.get(i).setOnClickListener(timeClick);
        }

        quitSpeechView.setOnClickListener(quitSpeech);


        // Ten steps, 0 to 9, which are sent directly as the synthesizer speed.
        SpeechSpeed.setMax(9);
        SpeechSpeed.setOnSeekBarChangeListener(sliderChanged);

        changeTimeColor(-1);
    }

    /**
     * The highlight is always refreshed, but synthesis restarts only when a different voice is
     * picked.
     */
    OnClickListener SpeechClick=new OnClickListener() {
        @Override
        public void onClick(View view) {
            int position=(int)view.getTag();
            changeSpeecherColor(position);
            if (speakPosition!=position){
                speakPosition=position;
                onChangeSpeaker(speakPosition);
            }

        }
    };
    OnClickListener timeClick=new OnClickListener() {
        @Override
        public void onClick(View view) {
            int position=(int)view.getTag();
            // Tapping the armed timer again turns it off. cancelCountdown runs while timePosition
            // still points at the button, so that button's label goes back to "N分钟".
            if (timePosition==position){
                changeTimeColor(-1);
                cancelCountdown();
            }else {
                // The old timer is cancelled first so its button label is restored before
                // timePosition moves. For example, 15 minutes gives leftTime 15*60-1 = 899, shown
                // as 14:59.
                cancelCountdown();
                timePosition=position;
                leftTime=timeMinutes.get(timePosition)*60-1;
                changeTimeColor(position);
                startCountdown();
            }

        }
    };

    /**
     * Only the release of the thumb applies the speed, so a drag restarts speech once rather than
     * on every step.
     */
    SeekBar.OnSeekBarChangeListener sliderChanged=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            onChangeSpeakSpeed(seekBar.getProgress());
        }
    };

    /**
     * The page widget and speenListen are used without a null check, so setPageWidget and
     * setSpeenListen must be called before this button can be tapped.
     */
    OnClickListener quitSpeech=new OnClickListener() {
        @Override
        public void onClick(View view) {
           quitSpeech();
           mPageWidget.setIsSpeen(false);
           speenListen.onSpeen();
        }
    };
    public void changeSpeecherColor(int position){
        for (int i=0;i<SpeechBtns.size();i++){
            if(i==position){
                SpeechBtns.get(i).setSelected(true);
            }else {
                SpeechBtns.get(i).setSelected(false);
            }
        }
    }
    Timer timer;
    /**
     * The TimerTask runs on the Timer's own thread, so post moves each tick onto the view's UI
     * thread before any label is touched. The first tick comes at once and then every 1000 ms.
     */
    public void startCountdown(){
        setCountdownText();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        tickDown();
                    }
                });
            }
        },0,1000);
    }

    /**
     * Seconds left on the sleep timer.
     */
    int leftTime=0;
    /**
     * leftTime is zeroed before setCountdownText, so the label shows minutes again. Only after
     * that is timePosition cleared.
     */
    public void cancelCountdown(){
        leftTime=0;
        setCountdownText();
        timePosition=-1;
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }
    /**
     * Reaching zero takes the same path as the quit button, and quitSpeech then cancels this
     * timer.
     */
    public void tickDown(){
        leftTime--;
        setCountdownText();
        if(leftTime<=0){
            quitSpeech();
            mPageWidget.setIsSpeen(false);
            speenListen.onSpeen();
        }
    }

    public void setCountdownText(){
        if(timePosition>=0){
            // A positive count shows the clock; zero shows the button's default "N分钟" text.
            if(leftTime>0){
                timeBtns.get(timePosition).setText(formatTime());
            }else {
                timeBtns.get(timePosition).setText(timeMinutes.get(timePosition)+"分钟");
            }
        }
    }

    /**
     * Formats a Date that is leftTime seconds after the epoch in GMT, so its clock fields equal
     * the time left. For example, 5399 s gives "01:29:59" and 899 s gives "14:59".
     */
    public String formatTime(){
        DateFormat dateFormat;
        if(leftTime>3600){
            dateFormat=new SimpleDateFormat("hh:mm:ss");
        }else {
            dateFormat=new SimpleDateFormat("mm:ss");
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
        return dateFormat.format(new Date(leftTime*1000));
    }
    public void changeTimeColor(int position){

        for (int i=0;i<timeBtns.size();i++){
            if(i==position){
                timeBtns.get(i).setSelected(true);
            }else {
                timeBtns.get(i).setSelected(false);
            }
        }
    }
    /**
     * Stops the timer, clears the timer highlight and releases the synthesizer. quitListen is then
     * called with a null view, so it must not rely on its argument.
     */
    public void quitSpeech(){

        Log.i("--","quitSpeech");
        cancelCountdown();
        changeTimeColor(-1);
        closeTTS();
        if (quitListen!=null)
            quitListen.onClick(null);
    }

    protected MySyntherizer synthesizer;
    protected TtsMode ttsMode = TtsMode.ONLINE;

    /**
     * One offline voice resource per voice button, indexed by speakPosition.
     */
    List<String> offlineSpeechData= Arrays.asList(
            "F",            "M",            "X",            "Y"
    );
    public void initTTS(){
        LoggerProxy.printable(true); // 日志打印在logcat中
        MessageListener listener = new MessageListener();
        // The saved voice and speed are loaded before getParams, because getParams reads these
        // fields.
        speakPosition=SettingManager.getInstance().getSpeechPosition();
        speechSpeed=SettingManager.getInstance().getSpeechSpeed();
        Map<String, String> params = getParams();
        InitConfig initConfig = new InitConfig(Constant.speakAPP_ID, Constant.speakAPI_KEY, Constant.speakSECRET_KEY, ttsMode, params, listener);
        synthesizer = new MySyntherizer(getContext(), initConfig, null);
        SpeechSpeed.setProgress(speechSpeed);
        changeSpeecherColor(speakPosition);
    }

    /**
     * Voice positions 0 and 1 pass through as the speaker id, while 2 and 3 are shifted up by one
     * to become 3 and 4. Volume and pitch stay fixed at 5. Offline model paths are added only if
     * the assets for the voice were copied successfully.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        int newSpeakPosition=speakPosition;
        if(speakPosition>1){
            newSpeakPosition+=1;
        }
        params.put(SpeechSynthesizer.PARAM_SPEAKER, ""+newSpeakPosition);
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
        params.put(SpeechSynthesizer.PARAM_SPEED, speechSpeed+"");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // 离线资源文件，从assets目录中复制
        OfflineResource offlineResource = createOfflineResource(offlineSpeechData.get(speakPosition));
        // 声学模型文件路径 (离线引擎使用)
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }
    /**
     * Returns null after logging if copying the assets throws an IOException, and every caller
     * checks for null.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(getContext(), voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("--","【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * 切换离线发音。
     */
    private void loadModel(int pos) {
        // If the resource can't be created, the synthesizer keeps whatever model it already has.
        OfflineResource offlineResource = createOfflineResource(offlineSpeechData.get(pos));
        if (offlineResource == null)
            return;
        synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
    }
    public void request(){
        addedString = new HashMap<>();
    }

    public void setPageWidget(BaseReadView3 mPageWidget) {
        this.mPageWidget = mPageWidget;
    }

    public void setQuitListen(OnClickListener quitListen) {
        this.quitListen = quitListen;
    }

    List<String> willSpeechStrings=new ArrayList<>();
    OnClickListener quitListen;

    /**
     * Queues each sentence with its list index as utterance id and records it as pending in
     * addedString. An empty string stops the loop, so any sentences after it on the page are not
     * queued.
     */
    public void startSpeech(){
        addedString.clear();
        for (int i=0;i<willSpeechStrings.size();i++){
            if(TextUtils.isEmpty(willSpeechStrings.get(i)))
                break;
            synthesizer.speak(willSpeechStrings.get(i),""+i);

            addedString.put(""+i,willSpeechStrings.get(i));
        }
    }
    private SpeenListen speenListen;
    public void setSpeenListen(SpeenListen listen){
        this.speenListen=listen;
    }
    public void pauseSpeech(){
        synthesizer.pause();

    }
    public void stopSpeech(){
        synthesizer.stop();

    }
    public void resumeSpeech(){

        synthesizer.resume();
    }

    /**
     * Set by the progress callback. reSpeech uses them to resume partway through the sentence that
     * was speaking.
     */
    String currentSentenceID="0";
    int currentSpeechPosition=0;
    class MessageListener implements SpeechSynthesizerListener{

        private static final String TAG = "MessageListener";

        @Override
        public void onSynthesizeStart(String utteranceId) {
            sendMessage("准备开始合成,序列号:" + utteranceId);
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int i) {
            Log.i("lgh_MessageListener", "合成进度回调1, progress：" + i + ";序列号:" + utteranceId );
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
            sendMessage("合成结束回调, 序列号:" + utteranceId);
        }

        /**
         * Marks as speaking only the ReadStringBean whose id matches this utterance. The bean ids
         * and the startSpeech ids both count sentences from 0, so they match as long as both were
         * built from the same page.
         */
        @Override
        public void onSpeechStart(String utteranceId) {
            sendMessage( "播放开始回调, 序列号:" + utteranceId);
            for (int i=0;i<Constant.addedString2.size();i++){
                ReadStringBean readStringBean=Constant.addedString2.get(i);
                readStringBean.setSpeech(readStringBean.getId().equals(utteranceId));
                LogUtils.i("lgh_model2Strings2","Constant.addedString2.get(i)  =  "+Constant.addedString2.get(i).toString());
            }
            speenListen.onSpeen();
            Log.i("lgh_MessageListener", "播放进度回调2, ;序列号:" + utteranceId );
            speenListen.onSpeen();
        }

        /**
         * 播放进度回调接口，分多次回调
         *
         * @param utteranceId 序列号
         * @param progress
         */
        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            Log.i("lgh_MessageListener", "播放进度回调1, progress：" + progress + ";序列号:" + utteranceId );
            // The progress value is kept so reSpeech can use it as a character offset into the
            // sentence.
            currentSpeechPosition=progress;
            currentSentenceID=utteranceId;
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            sendMessage("播放结束回调, 序列号:" + utteranceId);
            // An empty pending map means the whole page was spoken. The next page is then fetched,
            // and an empty result (no next page) ends the session.
            addedString.remove(utteranceId);
            if(addedString.size()==0){
                getNextSpeechStrings();
                if(willSpeechStrings.size()==0)
                    quitSpeech();
                else{
                    startSpeech();
                }

            }
        }


        @Override
        public void onError(String s, SpeechError speechError) {
            sendErrorMessage("错误发生：" + speechError.description + "，错误编码："
                    + speechError.code + "，序列号:" + s);
            // Besides the log entry, the user sees the error description and code.
            Toast.makeText(getContext(), "错误" + speechError.description + speechError.code, Toast.LENGTH_SHORT).show();
        }

        private void sendErrorMessage(String message) {
            sendMessage(message, true);
        }

        private void sendMessage(String message) {
            sendMessage(message, false);
        }

        /**
         * Only writes to logcat: errors at error level, everything else at info level.
         */
        protected void sendMessage(String message, boolean isError) {
            if (isError) {
                Log.e(TAG, message);
            } else {
                Log.i(TAG, message);
            }
        }
    }


     /**
      * The view calls this when speech starts, when it quits, and when the book runs out of pages.
      */
     public interface SpeenListen{

        void onSpeen();
    }

    /**
     * Rebuilds the queue from the current page, and as a side effect replaces
     * Constant.addedString2.
     */
    public void getCurrentSpeechStrings(){
        Vector<String> lines=mPageWidget.getLines();
        willSpeechStrings.clear();
        willSpeechStrings.addAll(model2Strings2(lines));
    }
    private  void getNextSpeechStrings(){

        // nextPage sets lastStatus. NO_NEXT_PAGE leaves the queue empty, which onSpeechFinish
        // takes as the signal to quit.
        mPageWidget.nextPage();
        LogUtils.i("getNextSpeechStrings","b == "+mPageWidget.lastStatus);
        if(mPageWidget.lastStatus!=BookStatus.NO_NEXT_PAGE){
            Vector<String> lines=mPageWidget.getLines();
            willSpeechStrings.clear();
            willSpeechStrings.addAll(model2Strings2(lines));
        }else {
            willSpeechStrings.clear();
            speenListen.onSpeen();
        }
    }
    /**
     * Lines are collected until one contains "@"; the joined text, with every "@" removed, becomes
     * one utterance. For example, lines ["Ab","c@","d@","e"] give ["Abc","d"]. The beans are
     * "0"→lines[0,1] and "1"→lines[2], with true as the third argument only for the first. The
     * trailing "e" has no "@" and is neither returned nor spoken.
     */
    private List<String> model2Strings2(Vector<String> pageLines) {
        List<String> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        List <String> id=new ArrayList<>();
        // This shared static list is replaced on every call and is read by onSpeechStart.
        Constant.addedString2=new ArrayList<>();
        int offset=0;
        for (int i=0;i<pageLines.size();i++) {

            sb = sb.append(pageLines.get(i));
            id.add(i+"");
            if (pageLines.get(i).contains("@")) {

                String ts = sb.toString();
                ts=Pattern.compile("@").matcher(ts).replaceAll("");
                list.add(ts);
                sb = new StringBuilder();
                ReadStringBean readStringBean=new ReadStringBean(offset+"",id,offset==0);
                Constant.addedString2.add(readStringBean);
                id=new ArrayList<>();
                offset++;
            }
        }
        return list;
    }
    /**
     * Joins all lines, splits the result at "@", and cuts any piece longer than 200 characters
     * into 200-character chunks. The reverse loop removes empty entries without shifting indexes
     * that are still to be checked.
     */
    private List<String> model2Strings(Vector<String> pageLines) {
        List<String> list = new ArrayList<>();
        if (pageLines != null && pageLines.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : pageLines) {
                sb.append(s);
            }
            for (String s : sb.toString().split("@")) {
                if (s.length() > 200) {
                    for (String st : stringLlimit200(s)) {
                        list.add(st);
                    }
                } else list.add(s);
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                }
            }
        }
        return list;
    }
    /**
     * Uses length/200+1 slices. For 450 characters that is 3 slices: 200, 200 and 50. For exactly
     * 400 the third slice is empty and gets skipped. Input of 200 characters or fewer returns an
     * empty list.
     */
    private List<String> stringLlimit200(String s) {
        List<String> list = new ArrayList<>();
        if (s.length() > 200) {
            int yushu = s.length() / 200;
            for (int i = 0; i <= yushu; i++) {
                int end = (i + 1) * 200 > s.length() ? s.length() : ((i + 1) * 200);
                String s2 = s.substring(200 * i, end);
                if (!TextUtils.isEmpty(s2))
                    list.add(s2);
            }
        }
        return list;
    }
    private void closeTTS(){
        synthesizer.release();
    }
    /**
     * 切换语速。
     */
    private void onChangeSpeakSpeed(int progress) {
        // Speech restarts from the first sentence of the current page, not from the point where it
        // was stopped.
        SettingManager.getInstance().setSpeechSpeed(progress);
        speechSpeed=progress;
        changeSpeakSpeed(progress);
        getCurrentSpeechStrings();
        startSpeech();
    }
    /**
     * getParams reads the speechSpeed field, not this argument, so the caller must set the field
     * first.
     */
    private void changeSpeakSpeed(int progress){
        synthesizer.stop();
        synthesizer.setParams(getParams());

    }
    /**
     * 切换发音人。
     */
    private void onChangeSpeaker(int pos) {
        // The click handler has already stored the new speakPosition, so getParams and loadModel
        // both pick up the new voice.
        SettingManager.getInstance().setSpeechPosition(pos);
        synthesizer.stop();
        synthesizer.setParams(getParams());
        loadModel(pos);
        getCurrentSpeechStrings();
        startSpeech();
    }

    /**
     * Maps utterance id to its sentence text for every utterance queued and not yet finished.
     * onSpeechFinish removes each entry as its utterance ends.
     */
    Map<String,String> addedString=new HashMap<>();
    private void reSpeech(){

        String lastString;
        lastString=addedString.get(currentSentenceID);
        LogUtils.i("ReadSpeechBottomView","reSpeech  = "+lastString);
        // The sentence that was speaking is trimmed by the characters already spoken. If nothing
        // is left, it is dropped.
        if(!TextUtils.isEmpty(lastString)){
            if(lastString.length()>currentSpeechPosition){
                lastString=lastString.substring(currentSpeechPosition);
                if(lastString.length()>0){
                    addedString.put(currentSentenceID,lastString);
                }else {
                    addedString.remove(currentSentenceID);
                }
            }
        }
        // Keys are compared as numbers, so "10" sorts after "9", not before "2". A key that can't
        // be parsed falls back to fixed values.
        Map<String,String> treeMap=new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int key1= 0,key2;
                try {
                    key1 = Integer.valueOf(o1);
                    key2 = Integer.valueOf(o2);
                } catch (Exception e) {
                    e.printStackTrace();
                    key2 = 1;
                }
                return key1-key2;
            }
        });

        treeMap.putAll(addedString);
        willSpeechStrings.clear();
        for (Map.Entry<String,String> entry : treeMap.entrySet()) {
            LogUtils.i("--text:"+entry.getKey()+" "+entry.getValue());
            willSpeechStrings.add(entry.getValue());
        }
        // startSpeech clears addedString and renumbers the remaining sentences from 0.
        if(willSpeechStrings.size()>0)
            startSpeech();
    }
}
