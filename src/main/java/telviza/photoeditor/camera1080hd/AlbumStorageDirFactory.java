/*
 * Maps an album name to its storage directory; subclasses supply the lookup.
 */
package telviza.photoeditor.camera1080hd;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
