/*
 * Screen with input, output and action text views. Tapping the action view calls pcmToMp3, which
 * builds paths in a "video" folder under the app's external Pictures directory and creates that
 * folder when it is absent. Creating the LameJni instance in onCreate initialises that class,
 * which loads the native library.
 */
package com.torrorex.lamemp3;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class LameMp3Activity extends AppCompatActivity {

    protected Context mContext;
    private LameJni lame;
    public TextView tvInput, tvOutput, tvBtn;
    private String inputPath = "";
    private String outputPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        lame = new LameJni();
        initView();
        initListener();
    }

    public void initView() {
        tvInput = findViewById(R.id.tv_input);
        tvOutput = findViewById(R.id.tv_output);
        tvBtn = findViewById(R.id.tv_click);
    }


    public void initListener() {
        // The listener is attached only after initView has looked up tvBtn.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcmToMp3();
            }
        });
    }

    public void pcmToMp3() {
        // For example, the directory comes out as "<external Pictures dir>/video/", and the two
        // files are video_test.pcm and video_test.mp3 inside it.
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/";
        String inputFile = path + "video_test.pcm";
        String outputFile = path + "video_test.mp3";
        File filePath = new File(path);
        if (!filePath.exists()){
            // mkdirs also creates any missing parent directories.
            filePath.mkdirs();
        }
    }
}
