/*
 * Lets a user rate an ordered product, write a text review and attach up to three photos, then
 * posts the review to the server. Intent extras supply the product id, order number and product
 * image. The star bar feeds size, the picker and delete buttons edit pathList, and initSetTuPian
 * redraws the three photo slots and the add button from pathList. Submitting first uploads each
 * photo through UploadFileTask and collects the returned file names in list; only when list
 * matches pathList in length does upLoadForImg send the review JSON, and with no photos the review
 * is sent at once. Leaving by Back or the back button asks for confirmation, then opens
 * Main2Activity.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Beans.MyCollectDeleteBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.JsonUtils;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UploadFileTask;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentNewActivity extends BaseActivity
{
     private RelativeLayout mCommentNewRel1;
     private RelativeLayout mCommentNewRel2;
     private RelativeLayout mCommentNewRel3;
     private RelativeLayout mActivityCommentNew;
     /**
      * Product id, order number and product image URL, read from the launching Intent in initData;
      * id and order are sent with the review and image is shown at the top.
      */
     private String id;
     private String order;
     private String image;
     private ImageView mCommentImage;
     private EditText mCommentEditText;
     private ImageView mCommentNewActivityImg1,mCommentNewActivityImg2,mCommentNewActivityImg3,mCommentNewActivityImg4;
     private MaterialRatingBar mStarBar;
     private TextView mCommentTextView;
     private ImageView mCommentNewDelete1;
     private ImageView mCommentNewDelete2;
     private ImageView mCommentNewDelete3;
     /**
      * Picker settings built once in initDataThis; maxNum is rewritten before every launch to the
      * number of free slots.
      */
     private ImgSelConfig config;
     /**
      * Local file paths of the chosen photos, in slot order, so index 0 fills the first slot. Its
      * length is the target the upload callbacks wait for.
      */
     private List<String> pathList = new ArrayList<>();
     private Bitmap bm;
     /**
      * Passed to the picker and checked in onActivityResult so that only the picker's result is
      * read.
      */
     private static final int REQUEST_CODE = 0x00;
     String string ="";
     String[] picImgs =new String[3];
     /**
      * Server file names (SmallFileName) gathered from finished photo uploads; cleared on each
      * submit and joined into piclist.
      */
     private List<String> list =new ArrayList<String>();
     /**
      * Star rating truncated to an int by the rating listener, so 4.5 stars is sent as 4; it stays
      * 0 if the user never touches the bar.
      */
     private int size=0;



    @Override
    protected int getLayout()
    {
        return R.layout.activity_comment_new;
    }

    @Override
    protected void initData()
    {
            // Views must be bound before the listeners and the Glide load below use them, which is
            // why initViews runs before the other two init steps.
            Intent getData =getIntent();
            id=getData.getStringExtra("id");
            order=getData.getStringExtra("order");
            image=getData.getStringExtra("image");
            initViews();
            initDataThis();
            initListeners();

            // The product image URL from the Intent is loaded into the header image.
            Glide.with(this).load(image).into(mCommentImage);
    }





    private void initViews()
    {
        mCommentNewRel1 = (RelativeLayout) findViewById(R.id.CommentNew_Rel1);
        mCommentNewRel2 = (RelativeLayout) findViewById(R.id.CommentNew_Rel2);
        mCommentNewRel3 = (RelativeLayout) findViewById(R.id.CommentNew_Rel3);
        mActivityCommentNew = (RelativeLayout) findViewById(R.id.activity_comment_new);
        mCommentImage = (ImageView) findViewById(R.id.Comment_Image);
        mCommentEditText=(EditText)findViewById(R.id.Comment_EditText);
        mCommentNewActivityImg1 = (ImageView) findViewById(R.id.CommentNewActivity_Img1);
        mCommentNewActivityImg2 = (ImageView) findViewById(R.id.CommentNewActivity_Img2);
        mCommentNewActivityImg3 = (ImageView) findViewById(R.id.CommentNewActivity_Img3);
        mCommentNewActivityImg4 = (ImageView) findViewById(R.id.CommentNewActivity_Img4);
        mStarBar=(MaterialRatingBar)findViewById(R.id.starBar);
        mCommentTextView=(TextView)findViewById(R.id.Comment_TextView);
        mCommentNewDelete1=(ImageView)findViewById(R.id.CommentNew_Delete1);
        mCommentNewDelete2=(ImageView)findViewById(R.id.CommentNew_Delete2);
        mCommentNewDelete3=(ImageView)findViewById(R.id.CommentNew_Delete3);

    }

    private void initDataThis()
    {
        // Uses the loader field, which is already set when the activity is constructed, so the
        // picker shows its thumbnails through Glide.
        config = new ImgSelConfig.Builder(this, loader)
                .multiSelect(true)
                .rememberSelected(false)
                .statusBarColor(Color.parseColor("#59DCE0"))
                .build();
        config.maxNum = 3;
        config.titleBgColor = Color.parseColor("#59DCE0");

    }

    private void initListeners()
    {
        //允许点击星星评分
        mStarBar.setIsIndicator(false);
        mStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                  size=(int)rating;
                Log.i("mars", "CommentNewActivity -丨- onRatingChanged: --"+rating);
            }
        });

        mCommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Empty text blocks submission entirely; photos and rating are optional.
                if(!TextUtils.isEmpty(mCommentEditText.getText().toString()))
                {
                    // Clearing list lets a repeated submit count returned names from zero again.
                    list.clear();
                    // Without photos nothing needs uploading, so the review goes out directly with
                    // an empty piclist.
                    if (pathList.isEmpty()) {
                        StyledDialog.buildLoading().setActivity(CommentNewActivity.this).show();
                        upLoadForImg();
                    }
                    // One upload task starts per photo. Each callback adds its names to the shared
                    // list, and the one that brings list up to pathList's size triggers
                    // upLoadForImg.
                    for (int i = 0; i < pathList.size(); i++) {
                        StyledDialog.buildLoading().setActivity(CommentNewActivity.this).show();
                        upLoadUImageHeader(pathList.get(i));

                    }
                }
                else
                {
                    showToast("请输入评价内容");
                }

            }
        });

        //删除
          mCommentNewDelete1.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (pathList.size() > 0) {
                      // Removing index 0 shifts the later paths down one place, so the slots are
                      // redrawn from pathList afterwards.
                      pathList.remove(0);
                  }
                  Log.e("test","test-----------------"+pathList.size());
                  // Hides the first slot and shows the add button, then initSetTuPian re-shows
                  // slots according to the shortened list.
                  mCommentNewRel1.setVisibility(View.GONE);
                  mCommentNewActivityImg4.setVisibility(View.VISIBLE);
                  initSetTuPian(pathList);
              }
          });

        mCommentNewDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides dropping the path, this branch deletes the file at that path from
                // storage, ignoring any error.
                if(pathList.size() > 1) {
                try {
                        Log.e("test","test----------"+pathList.get(1));
                        File file = new File(pathList.get(1));
                        file.delete();//删除Temp图片
                    } catch (Exception e) {
                    }
                    pathList.remove(1);
                }
                mCommentNewRel2.setVisibility(View.GONE);
                mCommentNewActivityImg4.setVisibility(View.VISIBLE);
                initSetTuPian(pathList);
            }
        });

        mCommentNewDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the third path and hides the third slot; the first two slots keep what
                // they show.
                if(pathList.size()>2) {
                    pathList.remove(2);
                }
                mCommentNewRel3.setVisibility(View.GONE);
                mCommentNewActivityImg4.setVisibility(View.VISIBLE);
            }
        });

        mCommentNewActivityImg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limits the picker to the free slots: with one photo chosen, maxNum becomes 2.
                config.maxNum = 3 - pathList.size();
                ImgSelActivity.startActivity(CommentNewActivity.this, config, REQUEST_CODE);
            }
        });
    }



    /**
     * 接收选择的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves pathList untouched.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // New picks are appended to the existing selection. maxNum was set to the slots left
            // before the picker opened.
            pathList.addAll(data.getStringArrayListExtra("result"));
            initSetTuPian(pathList);
        }
    }

    private void initSetTuPian(List<String> pathList)
   {
       // Visibility follows the count: with two paths the add button and the first two slots show
       // and the third slot hides; with three, the add button hides.
       mCommentNewActivityImg4.setVisibility(pathList.size() < 3 ? View.VISIBLE : View.GONE);
       mCommentNewRel1.setVisibility(pathList.size() > 0 ? View.VISIBLE : View.GONE);
       mCommentNewRel2.setVisibility(pathList.size() > 1 ? View.VISIBLE : View.GONE);
       mCommentNewRel3.setVisibility(pathList.size() > 2 ? View.VISIBLE : View.GONE);
       for (int i = 0; i < pathList.size(); i++) {
           File file = new File(pathList.get(i));
           // Missing files are skipped, leaving that slot's previous bitmap in place. Each present
           // file is downsampled and recompressed by getImage before display.
           if (file.exists()) {
               bm = getImage(pathList.get(i));
               if (i == 0) {
                   mCommentNewActivityImg1.setImageBitmap(bm);
               } else if (i == 1) {
                   mCommentNewActivityImg2.setImageBitmap(bm);
               } else if (i == 2) {
                   mCommentNewActivityImg3.setImageBitmap(bm);
               }
           }
       }
   }




    /**
     * 处理图片
     */
    private Bitmap getImage(String srcPath)
    {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设为true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The scale comes from the longer side only. A 1920x1080 image gives be = (int)(1920 /
        // 480) = 4, and a 1080x2400 one gives (int)(2400 / 800) = 3. A square image uses the
        // width branch.
        if (w >= h && w > ww)
        {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        }
        else if (w < h && h > hh)
        {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        // The decoder treats inSampleSize as a power of two, rounding down, so be = 3 decodes at
        // half size.
        newOpts.inSampleSize = be;//设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

     /**
     * 压缩图片质量压缩
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass at full quality measures the size. The loop then re-encodes from the same
        // bitmap, not from the previous JPEG, at quality 100, 90, 80 and so on, until the byte
        // count divided by 1024 is at most 100, which lets up to 103423 bytes pass.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap is decoded from the compressed JPEG bytes, so it carries the quality
        // loss.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Hands the picker's thumbnails to Glide by path.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };


    /**
     * 上传评价图片
     */
    private void upLoadUImageHeader(String picPath)
    {
        Log.e("path22222222222",picPath);
        // Each call starts its own task on a new cached thread pool.
        UploadFileTask task = new UploadFileTask(CommentNewActivity.this, "", false);
        task.executeOnExecutor(Executors.newCachedThreadPool(), picPath);
        task.setonClick(new UploadFileTask.ICoallBack()
        {
            @Override
            public void onUploadReslut(String reslut)
            {
                boolean issuccess = JsonUtils.GetSucessful(reslut);
                if (issuccess)
                {
                   try
                    {
                        // Each element of the data array contributes one name. Only SmallFileName
                        // is kept for the review; BigFileName is only logged.
                        JSONArray jsonarray = JsonUtils.GetData(reslut);
                        for (int i = 0; i < jsonarray.length(); i++)
                        {
                            JSONObject jsobject = jsonarray.getJSONObject(i);
                            String FaceImg = jsobject.getString("BigFileName");
                            String LittleImg = jsobject.getString("SmallFileName");
                            Log.i("mars", "onUploadReslut: "+FaceImg);
                            Log.i("mars", "onUploadReslut: "+LittleImg);
                            list.add(LittleImg);
                        }
                        //如果数组长度相等，则发送请求
                        if(pathList.size()==list.size())
                        {
                            Log.e("33333333","0000000000");
                            upLoadForImg();
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        StyledDialog.dismissLoading(CommentNewActivity.this);
                    }
                }
                else
                {
                    // A failed upload closes the dialog and the review is not sent; pathList stays
                    // as it is, so the user can submit again.
                    StyledDialog.dismissLoading(CommentNewActivity.this);
                    showToast("图片上传失败");
                }
            }
        });
    }

   //上传评价和图片
    private void upLoadForImg()
    {

        String str ="";
        // Joins names with a trailing comma: ["a","b"] gives "a,b,", and an empty list gives "".
        for (int i = 0; i <list.size(); i++) {
            str +=list.get(i)+",";
        }
        Log.e("此时传递的图片地址为:",str);
        if (list!=null)
        {
            // Body fields are the user id from SPUtils (empty string if unset), the review text,
            // the star count, the picture names, the product id and the order number, posted as
            // one JSON object.
            HashMap<String,String> map =new HashMap<>();
            map.put("userid",SPUtils.get(this,"userid","")+"");
            map.put("pcontent",mCommentEditText.getText().toString());//评论内容
            map.put("zhpf",String.valueOf(size));//星星
            map.put("piclist",str);
            map.put("productid",String.valueOf(id));
            map.put("orderno",order);
            JSONObject object =new JSONObject(map);
            // Tagged with this activity so OkGo can group the request under it.
            OkGo.post(UrlContant.AddSpPingjia_android)
                    .upJson(object.toString())
                    .tag(this)
                    .execute(new CustomCallBackNoLoading<MyCollectDeleteBeans>(this) {
                        @Override
                        public void onSuccess(MyCollectDeleteBeans myCollectDeleteBeans, Call call, Response response) {
                            // On success the loading dialog closes and the user goes to
                            // Main2Activity. On a server-reported failure its message is shown and
                            // the user stays to retry.
                            if(myCollectDeleteBeans.isSuccess())
                            {
                                StyledDialog.dismissLoading(CommentNewActivity.this);
                                showToast("上传成功");
                                Intent intent =new Intent(CommentNewActivity.this,Main2Activity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                showToast(myCollectDeleteBeans.getMsg());
                                StyledDialog.dismissLoading(CommentNewActivity.this);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A network error closes the dialog and keeps the user on this screen.
                            super.onError(call, response, e);
                            StyledDialog.dismissLoading(CommentNewActivity.this);
                        }
                    });
        }else{
            StyledDialog.dismissLoading(this);
        }


    }




    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // show() runs before the window's content is replaced, since AlertDialog builds its
            // own content when first shown and would overwrite an earlier setContentView.
            final AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.show();
            alert.getWindow().setContentView(R.layout.delete_dialog);
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Cancel closes the dialog and stays on the review.
            alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    alert.dismiss();
                }
            });
            ((TextView)alert.getWindow().findViewById(R.id.cart_delete_content)).setText("评价还未完成，您确定要离开？");
            alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    alert.dismiss();
                    // Confirming opens Main2Activity and finishes this screen.
                    Intent intent =new Intent(CommentNewActivity.this, Main2Activity.class);
                    startActivity(intent);
                    finish();

                }
            });
        }
        // Only Back is consumed here; it opens the leave-confirmation dialog.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * 返回按钮被点击
     */
    public void CommentActivity_Back(View view) {
        // Same leave-confirmation flow as the Back key, triggered from a View click.
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
        ((TextView) alert.getWindow().findViewById(R.id.cart_delete_content)).setText("评价还未完成，您确定要离开？");
        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
                Intent intent = new Intent(CommentNewActivity.this, Main2Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog still open, so it does not outlive the screen.
        StyledDialog.dismissLoading(this);
        super.onDestroy();
    }
}
