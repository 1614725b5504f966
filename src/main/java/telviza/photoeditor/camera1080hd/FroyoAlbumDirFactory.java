/*
 * Maps an album name to a subfolder of the public Pictures directory on external storage; it
 * builds the path but creates no folder.
 */
package telviza.photoeditor.camera1080hd;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				albumName);
	}
}
