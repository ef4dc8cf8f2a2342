/*
 * Uploads one event file and deletes it once the upload succeeds. execute() reads the file only if
 * it exists, is a regular file and its name contains "upload". It counts the lines and sends the
 * bytes with that count through UploadUtils.postEvents. A non-zero result code is logged and the
 * file is left in place.
 */
package app.athena;

import android.text.TextUtils;

import app.config2.UploadClient;

import java.io.File;

/**
 * 事件文件上传任务
 */
public class UploadEventFileTask extends PrioritizedTask
{

  private UploadClient uploader;
  private long sequence;
  private File file;

  public UploadEventFileTask( long sequence, File file,UploadClient uploader )
  {
    this.sequence = sequence;
    this.file = file;
    this.uploader = uploader;
  }

  @Override
  public Object execute()
  {
    String fileContent = null;
    int lines = 0;
    if( file != null && file.exists() && file.isFile() && file
       .getName().contains( "upload" ) )
    {
      // 读取上传文件内容
      fileContent = file.exists() ? new FileTextReader( file.getPath() ).readAll() : "";
      // split drops trailing empty strings, so "a\nb\n" counts as 2 lines.
      lines = fileContent.split( "\n" ).length;
    }
    if ( !TextUtils.isEmpty( fileContent ) && lines > 0 ){
      TaskResult result = UploadUtils.postEvents( sequence,fileContent.getBytes(),
                                                  lines,uploader );
      if (result.code != 0) {
        AthenaUtil.logger.error("PostEventFileTask requestByPost error");
      } else {
        boolean isDeleted = false;
        if (file != null) {
          isDeleted = UploadUtils.deleteFile(file);
          AthenaUtil.logger
              .info(sequence + " PostEventFileTask lines:" + lines + ", deleteFile:" + isDeleted);
        }
      }
    }
    return null;
  }

  @Override
  public String describe()
  {
    return sequence+"-"+file.getPath()+"";
  }

  /**
   * Tasks are equal when their File objects are equal, whatever their sequence, so two tasks for
   * one file are duplicates; a task with a null file equals only itself.
   */
  @Override
  public boolean equals( Object obj )
  {
    if ( this == obj ) return true;
    if ( obj instanceof UploadEventFileTask &&
         file != null )
    {
      return file.equals( ((UploadEventFileTask)obj).file );
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return file != null ? file.hashCode() : 0;
  }
}
