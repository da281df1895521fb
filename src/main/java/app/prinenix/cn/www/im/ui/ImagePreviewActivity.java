/*
 * Loads the image and waits for send; leaving any other way returns no data, since an Activity's
 * result stays RESULT_CANCELED unless set.
 */
package app.prinenix.cn.www.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;

/**
 * Shows the image at the "path" extra before it is sent. Send returns that path and whether the
 * original image is wanted ("isOri").
 */
public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        final String path = getIntent().getStringExtra("path");
        final CheckBox isOri = findViewById(R.id.is_ori);
        GlideUtils.with(getApplicationContext()).load(path).into((ImageView) findViewById(R.id.image));
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("path", path);
                // The checkbox is read when send is tapped, so its last state wins.
                data.putExtra("isOri", isOri.isChecked());
                // Setting the result before finish is what makes it reach the caller's
                // onActivityResult.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
