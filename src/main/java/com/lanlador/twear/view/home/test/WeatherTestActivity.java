/*
 * Test screen that reads integer weather values from text fields, clamps each into a fixed range,
 * and sends the same values for every day of a seven-entry forecast to the watch over BLE. A
 * character in the stored app config string chooses between the extended seven-day call, which
 * adds wind, UV and humidity fields, and the basic call with temperatures and state only; the same
 * character shows or hides the extra fields. The inSend flag and the send button background track
 * one pending request: a click sets them, and the BLE callback or a five-second handler timeout
 * resets them.
 */
package com.lanlador.twear.view.home.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.view.util.SoftHideKeyBoardUtil;
import com.lanlador.twear.view.base.BaseActionActivity;

public class WeatherTestActivity extends BaseActionActivity {

    EditText tempMin,tempMax,wertherState,wind360,windScaleMin,windScaleMax,windSpeed,uvIndex,humidity;
    TextView tempMinTitle,tempMaxTitle,wertherStateTitle,wind360Title,windScaleMinTitle,windScaleMaxTitle,windSpeedTitle,uvIndexTitle,humidityTitle;
    TextView tvSend;
    TextView title;
    RelativeLayout send;
    LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,ll9;
    /**
     * Raw field text and parsed values are kept as fields; each accepted click overwrites all of
     * them before sending.
     */
    String tempMinString="",tempMaxString="",stateString="",wind360String="",windScaleMinString="",windScaleMaxString="",windSpeedString="",uvIndexString="",humidityString="";
    int tempMinValue=0,tempMaxValue=0,stateValue=0,wind360Value=0,windScaleMinValue=0,windScaleMaxValue=0,windSpeedValue=0,uvIndexValue=0,humidityValue=0;
    /**
     * 1 selects send7DWeather and 0 selects send3DWeather; it is set once in initAllView from the
     * config character.
     */
    int sendType=1;
    /**
     * Time of the last accepted click in milliseconds, used by isRepeatClick to drop clicks less
     * than one second apart.
     */
    long lastClickTime=0;
    /**
     * True from an accepted click until the parse failure, the callback or the timeout clears it;
     * while it is true, further clicks are ignored.
     */
    boolean inSend=false;

    private String appConfig;

    Handler han=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is the timeout posted on send. If the request is still pending after five
            // seconds, the button is restored and a timeout toast is shown. If the callback
            // already cleared inSend, the message only logs.
            if(msg.what==1){
                if(inSend){
                    send.setBackgroundResource(R.drawable.chatgpt_produce_item_rb_bg_checked);
                    inSend=false;
                    showToast("超时无响应，请检查连接状态");
                }else{
                    Log.d(TAG,"==============================send completed");
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather_test);
        setTitleBar("天气测试");
    }

    @Override
    protected void initVariables() {
        SoftHideKeyBoardUtil.assistActivity(this);

        // The stored string must have at least 62 characters for the substring in initAllView, so
        // initAllView runs only after this read.
        appConfig = (String) SPUtil.get(mContext, "data_app_config","1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");

        initAllView();
    }

    private void initAllView(){
        tempMin=findViewById(R.id.weather_test_temp_min);
        tempMax=findViewById(R.id.weather_test_temp_max);
        wertherState=findViewById(R.id.weather_test_state);
        wind360=findViewById(R.id.weather_test_wind360);
        windScaleMin=findViewById(R.id.weather_test_windScaleMin);
        windScaleMax=findViewById(R.id.weather_test_windScaleMax);
        windSpeed=findViewById(R.id.weather_test_windSpeed);
        uvIndex=findViewById(R.id.weather_test_uvIndex);
        humidity=findViewById(R.id.weather_test_humidity);

        tempMinTitle=findViewById(R.id.title_tempMin);
        tempMaxTitle=findViewById(R.id.title_tempMax);
        wertherStateTitle=findViewById(R.id.title_weatherState);
        wind360Title=findViewById(R.id.title_win360);
        windScaleMinTitle=findViewById(R.id.title_windScaleMin);
        windScaleMaxTitle=findViewById(R.id.title_windScaleMax);
        windSpeedTitle=findViewById(R.id.title_windSpeed);
        uvIndexTitle=findViewById(R.id.title_uvIndex);
        humidityTitle=findViewById(R.id.title_humidity);

        tvSend=findViewById(R.id.tv_send);
        title=findViewById(R.id.test_title);

        ll1=findViewById(R.id.weather_test_ll1);
        ll2=findViewById(R.id.weather_test_ll2);
        ll3=findViewById(R.id.weather_test_ll3);
        ll4=findViewById(R.id.weather_test_ll4);
        ll5=findViewById(R.id.weather_test_ll5);
        ll6=findViewById(R.id.weather_test_ll6);
        ll7=findViewById(R.id.weather_test_ll7);
        ll8=findViewById(R.id.weather_test_ll8);
        ll9=findViewById(R.id.weather_test_ll9);

        send=findViewById(R.id.weather_test_send);


        // The config flag at index 61 selects 7-day weather with extended fields
        if(appConfig.substring(61,62).equals("1")){
            // Shows the six extended rows and their fields; only send7DWeather passes these values
            // on.
            sendType=1;
            wind360.setVisibility(View.VISIBLE);
            wind360Title.setVisibility(View.VISIBLE);
            windScaleMin.setVisibility(View.VISIBLE);
            windScaleMinTitle.setVisibility(View.VISIBLE);
            windScaleMax.setVisibility(View.VISIBLE);
            windScaleMaxTitle.setVisibility(View.VISIBLE);
            windSpeed.setVisibility(View.VISIBLE);
            windSpeedTitle.setVisibility(View.VISIBLE);
            uvIndex.setVisibility(View.VISIBLE);
            uvIndexTitle.setVisibility(View.VISIBLE);
            humidity.setVisibility(View.VISIBLE);
            humidityTitle.setVisibility(View.VISIBLE);

            ll4.setVisibility(View.VISIBLE);
            ll5.setVisibility(View.VISIBLE);
            ll6.setVisibility(View.VISIBLE);
            ll7.setVisibility(View.VISIBLE);
            ll8.setVisibility(View.VISIBLE);
            ll9.setVisibility(View.VISIBLE);

            title.setText("7天数据测试");
        }else{
            // Hides the extended rows. Their fields are still read and clamped on send, but
            // send3DWeather passes only temperatures and state.
            sendType=0;
            wind360.setVisibility(View.GONE);
            wind360Title.setVisibility(View.GONE);
            windScaleMin.setVisibility(View.GONE);
            windScaleMinTitle.setVisibility(View.GONE);
            windScaleMax.setVisibility(View.GONE);
            windScaleMaxTitle.setVisibility(View.GONE);
            windSpeed.setVisibility(View.GONE);
            windSpeedTitle.setVisibility(View.GONE);
            uvIndex.setVisibility(View.GONE);
            uvIndexTitle.setVisibility(View.GONE);
            humidity.setVisibility(View.GONE);
            humidityTitle.setVisibility(View.GONE);


            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
            ll6.setVisibility(View.GONE);
            ll7.setVisibility(View.GONE);
            ll8.setVisibility(View.GONE);
            ll9.setVisibility(View.GONE);

            title.setText("3天数据测试");
        }

    }

    @Override
    protected void initListener() {

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two guards run in this order, so isRepeatClick records the click time even
                // when inSend then rejects the click.
                if(isRepeatClick()){
                    return;
                }
                if(inSend){
                    return;
                }
                // Marks the request pending and switches the button to the unchecked background.
                // Every exit path below undoes both: the parse failure directly, and otherwise the
                // callback or the timeout.
                inSend=true;
                send.setBackgroundResource(R.drawable.chatgpt_produce_item_rb_bg_unchecked);
                tempMinString=tempMin.getText().toString();
                tempMaxString=tempMax.getText().toString();
                stateString=wertherState.getText().toString();
                wind360String=wind360.getText().toString();
                windScaleMinString=windScaleMin.getText().toString();
                windScaleMaxString=windScaleMax.getText().toString();
                windSpeedString=windSpeed.getText().toString();
                uvIndexString=uvIndex.getText().toString();
                humidityString=humidity.getText().toString();

                try{
                // An empty field becomes 0; any other text must parse as a whole int. For example,
                // "25" gives 25, while "2.5" or "-" throws and aborts the whole send.
                if(tempMinString.isEmpty()){
                    tempMinValue=0;
                }else{
                    tempMinValue=Integer.parseInt(tempMinString);
                }

                if(tempMaxString.isEmpty()){
                    tempMaxValue=0;
                }else{
                    tempMaxValue=Integer.parseInt(tempMaxString);
                }

                if(stateString.isEmpty()){
                    stateValue=0;
                }else{
                    stateValue=Integer.parseInt(stateString);
                }

                if(wind360String.isEmpty()){
                    wind360Value=0;
                }else{
                    wind360Value=Integer.parseInt(wind360String);
                }

                if(windScaleMinString.isEmpty()){
                    windScaleMinValue=0;
                }else{
                    windScaleMinValue=Integer.parseInt(windScaleMinString);
                }

                if(windScaleMaxString.isEmpty()){
                    windScaleMaxValue=0;
                }else{
                    windScaleMaxValue=Integer.parseInt(windScaleMaxString);
                }

                if(windSpeedString.isEmpty()){
                    windSpeedValue=0;
                }else{
                    windSpeedValue=Integer.parseInt(windSpeedString);
                }

                if(uvIndexString.isEmpty()){
                    uvIndexValue=0;
                }else{
                    uvIndexValue=Integer.parseInt(uvIndexString);
                }

                if(humidityString.isEmpty()){
                    humidityValue=0;
                }else{
                    humidityValue=Integer.parseInt(humidityString);
                }
                }catch(NumberFormatException e){
                    // On a parse failure nothing is sent and no timeout is posted, so the pending
                    // state has to be cleared here.
                    send.setBackgroundResource(R.drawable.chatgpt_produce_item_rb_bg_checked);
                    inSend=false;
                    showToast("输入的数值无效");
                    return;
                }
                // Temperatures are clamped twice in order: first to -73..53, then to -9..52 on
                // listed older firmware. Example: 60 becomes 53 and then 52; -20 stays -20 and
                // then becomes -9.
                tempMinValue=getTemp(tempMinValue);
                tempMaxValue=getTemp(tempMaxValue);
                tempMinValue=getFilterTemp(tempMinValue);
                tempMaxValue=getFilterTemp(tempMaxValue);
                // Each remaining value is clamped to its own range, so out-of-range input is sent
                // at the nearest bound rather than rejected; humidity 120, for example, goes out
                // as 100.
                stateValue=getWeatherState(stateValue);
                wind360Value=getWind360(wind360Value);
                windScaleMinValue=getWindScale(windScaleMinValue);
                windScaleMaxValue=getWindScale(windScaleMaxValue);
                windSpeedValue=getWindSpeed(windSpeedValue);
                uvIndexValue=getUvIndex(uvIndexValue);
                humidityValue=getHumidity(humidityValue);


                // Timeout fallback in case the watch never answers
                han.removeMessages(1);
                // The removeMessages call before this keeps a single pending timeout even when
                // sends follow each other closely.
                han.sendEmptyMessageDelayed(1,5000);
                if(sendType==1){
                    send7DWeather();
                }else{
                    send3DWeather();
                }
            }
        });
    }

    /**
     * Returns true when less than 1000 ms have passed since the last accepted click. Only accepted
     * clicks update lastClickTime, so a rapid series is measured from its first click.
     */
    private  boolean isRepeatClick(){
        boolean isRepeat=false;
        long currentTime=System.currentTimeMillis();
        if(currentTime-lastClickTime>=1000){
            lastClickTime=currentTime;
        }else{
            isRepeat=true;
        }
        return isRepeat;
    }

    /**
     * Copies the single set of clamped values into all seven slots of each array, so every
     * forecast day is identical. The argument order to setWeather7D puts minimum before maximum
     * for temperature but maximum before minimum for wind scale.
     */
    private void send7DWeather(){
        int[] temp_max=new int[7];
        int[] temp_min=new int[7];
        int[] weather_state=new int[7];
        int[] wind360=new int[7];
        int[] wind_scale_max=new int[7];
        int[] wind_scale_min=new int[7];
        int[] wind_speed= new int[7];
        int[] uv_index=new int[7];
        int[] humidity_value=new int[7];
        for(int i=0;i<7;i++){
            temp_max[i]=tempMaxValue;
            temp_min[i]=tempMinValue;
            weather_state[i]=stateValue;
            wind360[i]=wind360Value;
            wind_scale_max[i]=windScaleMaxValue;
            wind_scale_min[i]=windScaleMinValue;
            wind_speed[i]=windSpeedValue;
            uv_index[i]=uvIndexValue;
            humidity_value[i]=humidityValue;
        }

        Watch.getInstance().setWeather7D(temp_min, temp_max, weather_state, wind360, wind_scale_max, wind_scale_min,
                wind_speed, uv_index, humidity_value,bleCallback);

    }

    /**
     * Fills seven slots with the same temperatures and state and sends only these three arrays;
     * the wind, UV and humidity values computed on click are not used here.
     */
    private void send3DWeather(){
        int[] temp_max=new int[7];
        int[] temp_min=new int[7];
        int[] weather_state=new int[7];
        for(int i=0;i<7;i++){
            temp_max[i]=tempMaxValue;
            temp_min[i]=tempMinValue;
            weather_state[i]=stateValue;
        }

        Watch.getInstance().setWeather(temp_min, temp_max, weather_state,bleCallback);
        }

        /**
         * Shared by both send paths; either outcome restores the button and clears inSend. The
         * pending timeout message is not removed, so when it fires later it finds inSend false and
         * only logs.
         */
        BleCallback bleCallback=new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                send.setBackgroundResource(R.drawable.chatgpt_produce_item_rb_bg_checked);
                inSend=false;
                showToast("send success");
            }

            @Override
            public void onFailure(BleException exception) {
                send.setBackgroundResource(R.drawable.chatgpt_produce_item_rb_bg_checked);
                inSend=false;
                showToast("send fail");
            }
        };

    private void clearEdit(){
        tempMin.setText("");
        tempMax.setText("");
        wertherState.setText("");
        wind360.setText("");
        windScaleMin.setText("");
        windScaleMax.setText("");
        windSpeed.setText("");
        uvIndex.setText("");
        humidity.setText("");
    }

    /**
     * Clamps to -73..53 inclusive; for example, -80 gives -73 and 53 stays 53.
     */
    private int getTemp(int tempValue){
        int temp=tempValue;
        if(tempValue<-73){
            temp=-73;
        }
        if(tempValue>53){
            temp=53;
        }
        return temp;
    }

    /**
     * Clamps to 0..100 inclusive.
     */
    private int getHumidity(int humidityValue){
        int humidity=humidityValue;
        if(humidityValue<0){
            humidity=0;
        }
        if(humidityValue>100){
            humidity=100;
        }
        return humidity;
    }

    // Older firmware of these watch types only accepts temperatures from -9 to 52
    private int getFilterTemp(int tempValue){
        int temp=tempValue;
        // Type and version are read from preferences on each call, so every send uses the
        // currently stored firmware values.
        String firmwareType = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_firmware_type","");
        String firmwareVersion = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_setting_firmware","");
        int fv=0;
        try{
            // Dots are removed and the rest is parsed as one int, so "1.2" gives 12. A version
            // that does not parse leaves fv at 0, which is below every threshold here.
            fv=Integer.parseInt(firmwareVersion.replace(".",""));
        }catch(NumberFormatException e){
            Log.d(TAG,"============================firm version unreadable: "+firmwareVersion);
        }
        Log.d(TAG,"============================firm="+firmwareVersion+",version="+fv);
        // Each listed type has its own version threshold. Below it, the value is limited to
        // -9..52; at or above it, and for any unlisted type, the value passes unchanged. Example:
        // type "0480" with version 12 is not below 12, so an input of 60 reaches the watch as 53
        // from getTemp alone.
        if(firmwareType.equals("0381")||firmwareType.equals("0475")||firmwareType.equals("0523")){
            if(fv<2){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0499")||firmwareType.equals("0500")){
            if(fv<3){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0460")){
            if(fv<4){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0482")){
            if(fv<5){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0464")||firmwareType.equals("0476")){
            if(fv<6){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0441")){
            if(fv<9){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0474")){
            if(fv<11){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }else if(firmwareType.equals("0480")){
            if(fv<12){
                if(tempValue<-9){
                    temp=-9;
                }
                if(tempValue>52){
                    temp=52;
                }
            }
        }
        return temp;
    }

    /**
     * Clamps to 0..5 inclusive.
     */
    private int getWeatherState(int stateValue){
        int state=stateValue;
        if(stateValue<0){
            state=0;
        }
        if(stateValue>5){
            state=5;
        }
        return state;
    }

    /**
     * Clamps to 0..15 inclusive.
     */
    private int getWind360(int value){
        int wind=value;
        if(value<0){
            wind=0;
        }
        if(value>15){
            wind=15;
        }
        return wind;
    }

    /**
     * Clamps to 0..17 inclusive; it is used for both the minimum and maximum wind scale.
     */
    private int getWindScale(int value){
        int scale=value;
        if(value<0){
            scale=0;
        }
        if(value>17){
            scale=17;
        }
        return scale;
    }

    /**
     * Clamps to 0..255 inclusive.
     */
    private int getWindSpeed(int value){
        int speed=value;
        if(value<0){
            speed=0;
        }
        if(value>255){
            speed=255;
        }
        return speed;
    }

    /**
     * Clamps to 0..5 inclusive.
     */
    private int getUvIndex(int value){
        int index=value;
        if(value<0){
            index=0;
        }
        if(value>5){
            index=5;
        }
        return index;
    }
}
