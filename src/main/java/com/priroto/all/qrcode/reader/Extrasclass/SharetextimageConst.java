/*
 * Shows a share dialog for one QR result and passes either its text or its image to another app
 * through an ACTION_SEND intent. The constructor stores a context, a source flag, an image (Base64
 * text when the flag is "gallary", otherwise a file path), a content type and the raw content, and
 * creates one AlertDialog.Builder. sharetextandImage picks a branch by content type. Its "Share
 * Text" button calls a type-specific method that splits the raw content on ':' into labelled lines
 * plus a fixed footer, while "Share Image" writes or wraps the image as a FileProvider URI. The
 * four strings are static, so all instances share them.
 */
package com.priroto.all.qrcode.reader.Extrasclass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.priroto.all.qrcode.reader.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Context must be able to host an AlertDialog, which on Android means an Activity context.
 */
public class SharetextimageConst{
    /**
     * Kept for the object's lifetime and used by the dialog, the Toasts, the cache directory
     * lookup, the FileProvider calls, resource lookups and every startActivity call.
     */
    public Context mcontext;
    /**
     * Created once in the constructor and reconfigured by every sharetextandImage call, so a
     * second call on the same instance overwrites the message, buttons and listeners set by the
     * first.
     */
    AlertDialog.Builder builder;
   /**
    * Static, so the constructor's this-assignments write class-wide values: constructing a second
    * instance changes what the first instance's dialog buttons use, because the click handlers
    * read these fields when clicked, not when the dialog is built.
    */
   public static String mget_gallery_item,mget_extra_str_image,mget_extra_title_type,mget_extra_str_content;
   /**
    * Null until a Share Image click; each such click replaces it with the URI of the file being
    * shared, and it is read only by the putExtra of that same handler.
    */
   public Uri uri = null;
    /**
     * Holds the bitmap decoded by the most recent gallery image share; it stays referenced after
     * the PNG is written, and is null when decoding yields no image.
     */
    public Bitmap tem_bitmap;
    private static final String TAG="SharetextimageConst";


    /**
     * Stores the five arguments as given with no checks; a null content type is not noticed until
     * sharetextandImage calls matches on it, which throws NullPointerException there.
     */
    public SharetextimageConst(Context mcontext,String mget_gallery_item, String mget_extra_str_image,String mget_extra_title_type,String mget_extra_str_content){
    this.mcontext=mcontext;
    this.mget_gallery_item = mget_gallery_item;
    this.mget_extra_str_image= mget_extra_str_image;
    this.mget_extra_title_type = mget_extra_title_type;
    this.mget_extra_str_content = mget_extra_str_content;

    // Building it once here means every dialog this instance shows is tied to the context given at
    // construction.
    builder =  new AlertDialog.Builder(mcontext);

}

/**
 * Builds and shows a two-button dialog for the current content type. Every branch has the same
 * image handler and differs only in the text method its positive button calls, plus the Contact
 * branch's extra source check. A type outside the nine literals shows no dialog and does nothing.
 */
public void sharetextandImage() {
    // String.matches tests the whole string against a regex; these literals have no regex
    // metacharacters, so it acts as a case-sensitive equals, and "text" or "Text " falls through
    // every branch.
    if (mget_extra_title_type.matches("Text")) {
        // Both resource values are overridden: the message by the next setMessage call and the
        // title by alert.setTitle after create, so editing those resources changes nothing on
        // screen.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        // Cancelable lets the back key close the dialog with neither button pressed, in which case
        // nothing is shared or written.
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Sends the raw content under a "Text : " label.
                                AboutInfoShare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag must equal "gallary" exactly, spelled as here; any other value,
                        // such as "gallery", takes the file-path branch and treats the image
                        // string as a path, and a null flag throws NullPointerException inside the
                        // click handler.
                        if (mget_gallery_item.matches("gallary")) {
                            // Decoding runs before the try, so malformed Base64 raises
                            // IllegalArgumentException out of this handler; valid Base64 that is
                            // not an image returns null instead and fails at compress below, where
                            // the catch absorbs it.
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                // Every image share reuses this one cache file name, so a new
                                // share overwrites the previous PNG. getExternalCacheDir can
                                // return null when shared storage is unavailable; a resulting
                                // failure to open the stream is caught below.
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                // PNG is lossless, so Bitmap.compress ignores the quality value
                                // 100 for this format.
                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                // The stream is flushed and closed before the URI is built, so the
                                // receiving app reads a fully written file rather than a partial
                                // one.
                                stream.flush();
                                stream.close();
                                // ownerOnly=false sets read permission for everyone on the file
                                // itself; access through the content URI is governed by the
                                // FileProvider.
                                cachePath.setReadable(true, false);
                                // The authority must equal the one the FileProvider is registered
                                // under, and the cache file must lie under one of its configured
                                // paths; otherwise getUriForFile throws IllegalArgumentException,
                                // which the catch below swallows.
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK
                                // rather than adding to them.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                // Wrapping in a chooser makes the system list the targets under
                                // the "Share image via" title each time instead of going straight
                                // to a remembered default.
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                // Any failure in the write-and-share sequence only prints a stack
                                // trace; the user sees no message, and the dialog has already been
                                // dismissed by the button press.
                                e.printStackTrace();
                            }


                            // Runs whether or not the share above succeeded, and logs the whole
                            // Base64 string, which can be long.
                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            // Non-gallery path: the image string is used directly as a file path,
                            // which must sit under a FileProvider root. This branch has no
                            // try/catch, so an IllegalArgumentException from getUriForFile or an
                            // error from startActivity is not caught inside onClick.
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            // Grants the receiving app temporary read access to the content URI;
                            // without it the receiver cannot open the file.
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            // Started without a chooser, so the system resolves ACTION_SEND for
                            // image/png itself, which may use a default app or show its own
                            // picker.
                            mcontext.startActivity(i);


                        }
                    }
                });
        // create builds the dialog from the builder's settings at this moment, so every setter
        // call above must come before it.
        AlertDialog alert = builder.create();
        // This title replaces the dialog_title resource set on the builder earlier.
        alert.setTitle("Share QrCode");
        alert.show();

    } else if (mget_extra_title_type.matches("Website")) {
        // Website branch: same dialog and image handler as the Text branch; only the text method
        // differs.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Sends the raw content under a "Website : " label.
                                AboutInfowebshare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }
    else if (mget_extra_title_type.matches("Application")) {
        // Application branch mirrors the Text branch apart from its text method.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Sends the raw content under an "Application : " label.
                                AboutInfoApplicationshare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }

    else if (mget_extra_title_type.matches("EMail")) {
        // The type literal is "EMail" with a capital M, so "Email" would not reach this branch.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Splits the content into recipient, subject and body before
                                // sharing.
                                AboutInfoEmailshare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }

    else if (mget_extra_title_type.matches("Phone")) {
        // Phone branch; its text share keeps only the third ':'-separated field.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AboutPhoneshare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }

    else if (mget_extra_title_type.matches("SMS")) {
        // SMS branch; its text share keeps the number and the whole remaining message.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AboutSmsshare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }

    else if (mget_extra_title_type.matches("WIFI")) {
        // The literal is all capitals, "WIFI"; its text share includes SSID, type and password
        // fields.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Shows a Toast before the share chooser appears.
                                AboutWifishare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }

    else if (mget_extra_title_type.matches("Contact")) {
        // Contact is the one branch whose Share Text button also checks the source flag, choosing
        // between two parsers that read different field positions.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Gallery content is split as-is and read from index 1; other
                                // content has its ';' characters removed first and is read from
                                // index 2.
                                if (mget_gallery_item.matches("gallary")) {
                                    GalleryAboutContactshare();
                                } else {
                                    AboutContactsshare();
                                }

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }

    else if (mget_extra_title_type.matches("Location")) {
        // Location branch; its text share keeps only the part between the first and second ':'.
        builder.setMessage(R.string.dialog_message)
                .setTitle(R.string.dialog_title);
        builder.setMessage("Do you want to Share QR Code ?")
                .setCancelable(true)
                .setPositiveButton("Share Text",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Aboutlocationshare();

                            }
                        })
                .setNegativeButton("Share Image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mget_gallery_item.matches("gallary")) {
                            tem_bitmap = decodeBase64(mget_extra_str_image);

                            try {
                                File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
                                FileOutputStream stream = new FileOutputStream(cachePath);

                                tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                cachePath.setReadable(true, false);
                                uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                i.setType("image/png");
                                mcontext.startActivity(Intent.createChooser(i, "Share image via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Log.e(TAG, "onClick: galleryimage" + mget_extra_str_image);


                        } else {
                            uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", new File(mget_extra_str_image));
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/png");
                            mcontext.startActivity(i);


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Share QrCode");
        alert.show();

    }


}

    /**
     * Sends the raw content under a "Text : " label followed by "Try Now" and the app's link. The
     * Toast is shown before the try, so it appears even when starting the chooser fails.
     */
    private void AboutInfoShare( ) {
        Toast.makeText(mcontext,"Share Content",Toast.LENGTH_SHORT).show();
        try{
            Log.e(TAG, "AboutInfoCopy: copy" + mget_extra_str_content);


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // A null content is concatenated as the text "null". This body is the only one among
            // the text shares that ends with a newline after the link.
            String shareBodyText = "Text : "+ mget_extra_str_content +"\nTry Now" + "\nhttps://play.google.com/store/apps/details?id=com.priroto.all.qrcode.reader\n";
            intent.putExtra(Intent.EXTRA_TEXT,  shareBodyText);

            // The chooser title comes from R.string.share_using, as in every text share in this
            // class.
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }



    }
    /**
     * Same shape as the Text share but labelled "Website : ", with no Toast and no trailing
     * newline.
     */
    private void AboutInfowebshare() {
        try{


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBodyText = "Website : "+ mget_extra_str_content +"\nTry Now" + "\nhttps://play.google.com/store/apps/details?id=com.priroto.all.qrcode.reader";
            intent.putExtra(Intent.EXTRA_TEXT,  shareBodyText);

            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Same shape again, labelled "Application : "; the content is neither split nor trimmed.
     */
    private void AboutInfoApplicationshare() {
        try{
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBodyText = "Application : "+ mget_extra_str_content + "\nTry Now" + "\nhttps://play.google.com/store/apps/details?id=com.priroto.all.qrcode.reader";
            intent.putExtra(Intent.EXTRA_TEXT,  shareBodyText);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));


        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Keeps only the field after the first ':' and shares it as an address line.
     */
    private void Aboutlocationshare() {
        String place = null;

        try{
            // Example: "x:12.5,77.6" splits into ["x", "12.5,77.6"], so place is "12.5,77.6". A
            // further ':' cuts the value: "x:a:b" gives "a". With no ':' at all, index 1 is out of
            // range and the catch ends the method without sharing.
            String[] location = mget_extra_str_content.split(":");
            place = location[1];
            Log.e(TAG, "Aboutlocation: " + place);

            Log.e(TAG, "Aboutlocation: "+place);

            // This local StringBuilder hides the dialog builder field for the rest of the method.
            StringBuilder builder = new StringBuilder();
            builder.append("Address:").append(" ").append(place).append("\n");
            builder.append("Try Now").append("\n");
            builder.append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");



            Log.e(TAG, "AboutInfoCopy: copy" + builder.toString());


            String textShared =  builder.toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT,  textShared);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * Reads recipient, subject and body from fixed positions after splitting the content on every
     * ':', then strips the separator text left at the end of each piece.
     */
    private void AboutInfoEmailshare() {
        try{
            String[] emailcontent = mget_extra_str_content.split(":");
            String mailto = emailcontent[3];
            String subject = emailcontent[4];
            String message = emailcontent[5];
            Log.e(TAG, "AboutInfoEmail1: mailto" + subject);
            // strip a trailing ";SUB" marker from the recipient
            if ((mailto != null) && (mailto.length() > 0) && (mailto.charAt(mailto.length() - 1) == 'B') && (mailto.charAt(mailto.length() - 2) == 'U') && mailto.charAt(mailto.length() - 3) == 'S' &&(mailto.charAt(mailto.length()-4) == ';')) {
                mailto = mailto.substring(0, mailto.length() - 4);
            }
            // strip a trailing ";BODY" marker from the subject
            if (subject != null && (subject.length() > 0) && (subject.charAt(subject.length() - 1) == 'Y') && (subject.charAt(subject.length() - 2) == 'D') && subject.charAt(subject.length() - 3) == 'O'&&  (subject.charAt(subject.length()-4) == 'B') && subject.charAt(subject.length() - 5) == ';') {
                // Removing five characters turns "Hi;BODY" into "Hi"; a subject without the marker
                // is kept unchanged.
                subject = subject.substring(0, subject.length() - 5);
                Log.e("stringBuilder", "" + subject);

            }
            // This block only logs what the body will become; the trimming itself happens in the
            // following block.
            if (message != null && (message.length() > 0) && (message.charAt(message.length() - 1) == ';')) {
                Log.e("stringBuilder", "" + message.replaceFirst(";+$", ""));

            }
            // A body ending in ';' loses its ';' terminator. Example: "hello world;;" becomes
            // "hello world".
            if (message != null && (message.length() > 0) && (message.charAt(message.length() - 1) == ';')) {
                message = message.replaceFirst(";+$", "");
                Log.e("stringBuilder", "" + message);

            }

            String textCopied = "Email:"+mailto +"\nSub: "+subject +"\nMessage: "+message ;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBodyText = textCopied +"\nTry Now" + "\nhttps://play.google.com/store/apps/details?id=com.priroto.all.qrcode.reader";
            intent.putExtra(Intent.EXTRA_TEXT,shareBodyText);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Shares the third ':'-separated field of the content as a phone number.
     */
    private void AboutPhoneshare() {
        String getContact;

        try{
            getContact = mget_extra_str_content;
            Log.e("getContact==>", getContact);
            // Example: "a:b:555" gives "555", and "a:b:555:9" still gives "555". With fewer than
            // two ':' index 2 is out of range, and the catch skips the share.
            String contact = getContact.split(":")[2];
            StringBuilder builder = new StringBuilder();
            builder.append("Phone :").append(" ").append(contact).append("\n");
            builder.append("Try Now").append("\n");
            builder.append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + builder.toString());

            String textShared =  builder.toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT,  textShared);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));


        }catch (Exception e){
            e.printStackTrace();

        }



    }

    /**
     * Reads the phone number from index 1 and the message from index 2, which keeps any ':' of
     * its own.
     */
    private void AboutSmsshare() {
        try{
            // Example: "x:123:see you: 5pm" gives ["x", "123", "see you: 5pm"]. With fewer than
            // two ':' the array is too short, getSMS[2] throws, and the catch skips the share.
            String[] getSMS = mget_extra_str_content.split(":", 3);

            String phone = getSMS[1];
            String message = getSMS[2];
            StringBuilder builder = new StringBuilder();
            builder.append("Phone:").append(" ").append(phone).append("\n");
            // The message is appended untrimmed, so any trailing ';' or other separator from the
            // content is shared as it is.
            builder.append("Message:").append(" ").append(message).append("\n");
            builder.append("Try Now").append("\n");
            builder.append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");

            Log.e(TAG, "AboutInfoCopy: copy" + builder.toString());

            String textShared =  builder.toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT,  textShared);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }



    }
    /**
     * Shares index 2 as SSID, index 4 as type and index 5 as password; index 3 is skipped. The
     * Toast is shown before the try, so it appears even when parsing fails.
     */
    private void AboutWifishare() {
        Toast.makeText(mcontext,"Share wifi password",Toast.LENGTH_SHORT).show();
        try{
            // Example: "a:b:Home:c:WPA:pw" gives SSID "Home", type "WPA" and password "pw". Unlike
            // the email share, none of these pieces is trimmed, so separator text at their ends is
            // shared as-is. A password containing ':' is cut at that colon, and fewer than six
            // parts ends in the catch.
            String[] getwifi = mget_extra_str_content.split(":");

            String SSID = getwifi[2];
            String Authenti = getwifi[4];
            String Password = getwifi[5];
            StringBuilder builder = new StringBuilder();
            builder.append("SSID:").append(" ").append(SSID).append("\n");
            builder.append("Type:").append(" ").append(Authenti).append("\n");
            builder.append("Password:").append(" ").append(Password).append("\n");
            builder.append("Try Now").append("\n");
            builder.append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            // Logs only the SSID, not the type or password.
            Log.e(TAG, "AboutInfoCopy: copy SSID " + SSID);
            String textShared =  builder.toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT,  textShared);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }




    }

    /**
     * Used for gallery content: splits on every ':' and reads name, phone, email and address from
     * indices 1 to 4. Each field is followed directly by the next field's key, so each piece
     * carries that key at its end, which the checks below cut off.
     */
    private void GalleryAboutContactshare() {

        try{
            String[] contact = mget_extra_str_content.split(":");

            String Name = contact[1];
            String Phone = contact[2];
            String Email = contact[3];

            // The address is the last field read and gets no trimming, so everything after it up
            // to the next ':' is kept.
            String Address = contact[4];

            Log.e(TAG, "AboutInfoEmail1: mailto" + Name);
            // Cuts a trailing "TEL", three characters, so "AnnTEL" becomes "Ann"; a name not
            // ending in it is kept unchanged.
            if (Name != null && Name.length() > 0 && Name.charAt(Name.length() - 1) == 'L' && (Name.charAt(Name.length() - 2) == 'E') && Name.charAt(Name.length() - 3) == 'T') {
                Name = Name.substring(0, Name.length() - 3);
            }

            // Cuts a trailing "EMAIL", five characters, so "555EMAIL" becomes "555".
            if (Phone != null && Phone.length() > 0 && Phone.charAt(Phone.length() - 1) == 'L' && (Phone.charAt(Phone.length() - 2) == 'I') && Phone.charAt(Phone.length() - 3) == 'A'&&(Phone.charAt(Phone.length() - 4) == 'M') && Phone.charAt(Phone.length() - 5) == 'E') {
                Phone = Phone.substring(0, Phone.length() - 5);
                Log.e("stringBuilder", "" + Phone);
            }
            if (Email != null && Email.length() > 0 && Email.charAt(Email.length() - 1) == 'R' && (Email.charAt(Email.length() - 2) == 'D') && (Email.charAt(Email.length() - 3) == 'A') ) {
                Email  = Email .substring(0, Email .length() - 3);
                Log.e("stringBuilder", "" +Email);
            }
            // Four labelled lines, then the same "Try Now" footer and link as the other text
            // shares.
            StringBuilder builder = new StringBuilder();
            builder.append("Name:").append(" ").append(Name).append("\n");
            builder.append("Phone:").append(" ").append(Phone).append("\n");
            builder.append("Email:").append(" ").append(Email).append("\n");
            builder.append("Address:").append(" ").append(Address).append("\n");
            builder.append("Try Now").append("\n");
            builder.append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + builder.toString());

            String textShared =  builder.toString();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT,  textShared);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * Used for non-gallery contacts: reads name, phone, email and address from indices 2 to 5
     * after the ';' removal, then applies the same suffix trims as GalleryAboutContactshare.
     */
    private void AboutContactsshare() {
        try{
            // The MECARD's ';' terminators are dropped first, as in a scanned contact.
            String[] contact = mget_extra_str_content.replace(";", "").split(":");

            String Name = contact[2];
            String Phone = contact[3];
            String Email = contact[4];

            String Address = contact[5];

            Log.e(TAG, "AboutInfoEmail1: mailto" + Name);
            // These three trims are copies of those in GalleryAboutContactshare, so a change to
            // the suffix rules has to be made in both methods.
            if (Name != null && Name.length() > 0 && Name.charAt(Name.length() - 1) == 'L' && (Name.charAt(Name.length() - 2) == 'E') && Name.charAt(Name.length() - 3) == 'T') {
                Name = Name.substring(0, Name.length() - 3);
            }

            if (Phone != null && Phone.length() > 0 && Phone.charAt(Phone.length() - 1) == 'L' && (Phone.charAt(Phone.length() - 2) == 'I') && Phone.charAt(Phone.length() - 3) == 'A'&&(Phone.charAt(Phone.length() - 4) == 'M') && Phone.charAt(Phone.length() - 5) == 'E') {
                Phone = Phone.substring(0, Phone.length() - 5);
                Log.e("stringBuilder", "" + Phone);
            }
            if (Email != null && Email.length() > 0 && Email.charAt(Email.length() - 1) == 'R' && (Email.charAt(Email.length() - 2) == 'D') && (Email.charAt(Email.length() - 3) == 'A') ) {
                Email  = Email .substring(0, Email .length() - 3);
                Log.e("stringBuilder", "" +Email);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("Name:").append(" ").append(Name).append("\n");
            builder.append("Phone:").append(" ").append(Phone).append("\n");
            builder.append("Email:").append(" ").append(Email).append("\n");
            builder.append("Address:").append(" ").append(Address).append("\n");
            builder.append("Try Now").append("\n");
            builder.append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + builder.toString());

            String textShared =  builder.toString();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT,  textShared);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the bytes do not form a decodable image. Callers must expect that, because
     * BitmapFactory does not throw for it.
     */
    public  static  Bitmap decodeBase64(String input) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and a null input
        // fails before any decoding.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        // Offset 0 with the full length decodes the whole array as one image; any format
        // BitmapFactory recognises is accepted, not only PNG.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }


}
