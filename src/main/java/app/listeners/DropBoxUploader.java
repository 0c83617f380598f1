/*
 * Starts Dropbox jobs off the UI thread. Each static start method returns at once when the access
 * token is null; otherwise it packs its arguments into a String array and runs one of the nested
 * AsyncTask classes, while createFolder uses a plain thread. The tasks read their arguments by
 * array position, so the order used in each start method is part of the contract. Results do not
 * come back through the tasks: they are written to static fields on Zalnezo_HST, such as
 * dropboxCheckResult, cloudFileList and waitScreenActive.
 */
package app.listeners;

import android.os.AsyncTask;

import dropbox.DropboxClientFactory;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class DropBoxUploader {
	
    public static void startSessionCheck(final String accessToken) {
        if (accessToken == null) {
            return;
        }
        new DropboxSessionTask().execute(new String[]{accessToken});
    }
    
    /**
     * The array is read back as token, remote folder, file name, and the local directory the file
     * is written into.
     */
    public static void startDownload(final String accessToken, final String folder, final String bestand, final String locatie) {
        if (accessToken == null) {
            return;
        }
        new DropboxDownloadTask().execute(new String[]{accessToken, folder, bestand, locatie});
    }
    
    /**
     * For uploads, locatie is the full local file path, unlike startDownload where it is the
     * target directory. The remote path is folder + '/' + bestand.
     */
    public static void startUpload(final String accessToken, final String folder, final String bestand, final String locatie) {
        if (accessToken == null) {
            return;
        }
        new DropboxUploadTask().execute(new String[]{accessToken, folder, bestand, locatie});
    }
    
    public static void startFolderListing(final String accessToken, final String folder) {
        if (accessToken == null) {
            return;
        }
        new DropboxListTask().execute(new String[]{accessToken, folder});
    }
	
    /** Creates the folder name in folder, in the background. */
    public static void createFolder(final String accessToken, final String folder, final String name) {
        if (accessToken == null) {
            return;
        }
        // Failures are only printed. The caller gets no result and the thread is not joined.
        new Thread(() -> {
            try {
                DropboxClientFactory.getClient(accessToken).a.createFolderV2(folder + "/" + name);
            } catch (l2.j_2 e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static void startPathRequest(final String accessToken, final String folder, final String bestand) {
        if (accessToken == null) {
            return;
        }
        new DropboxPathTask().execute(new String[]{accessToken, folder, bestand});
    }
    
    /*
     * Dropbox: metagegevens van een pad opvragen
     */
    public static class DropboxPathTask extends AsyncTask<String, Boolean, Void> {
        public String path;

		@Override
        public void onPreExecute() {
            super.onPreExecute();
        }	
		@Override
        public Void doInBackground(final String... strings) {
			// Arguments are strings[0] token, strings[1] folder and strings[2] file name. path
			// stays on the task after it finishes.
			path = strings[1];
			String bestand = strings[2];
			// Builds its own client from the token instead of going through DropboxClientFactory.
			l2.m_2 requestConfig = new l2.m_2("dropbox/sample-app", "en_US");
            p2.b_2 credential = new p2.b_2(strings[0], null, null, null, null);
            s2.a_2.a_3 client = new s2.a_2.a_3(requestConfig, credential, l2.k_2.e, null);
            z2.e_2 folderinhoud = new z2.e_2(client);
            try {
                // The lookup on folder/file is made only for its failure case, since a successful
                // result is not stored.
                folderinhoud.a(path + '/' + bestand);
            } catch(z2.d_2 pathException) {
				z2.c_2 d = pathException.d;
				//----- Is pad gevonden of niet?
                if (d.a == z2.c_2.b_2.PATH) {
                    if (d.a != z2.c_2.b_2.PATH) {
                        throw new IllegalStateException("Invalid tag: required Tag.PATH, but was Tag." + d.a.name());
                    }
                    Objects.requireNonNull(d.b);
				}
			} catch(Exception e) {
			}
            return null;
        }
        @Override
        public void onPostExecute(final Void result) {
			// Runs after doInBackground returns normally and clears the shared wait flag.
			Zalnezo_HST.waitScreenActive = false;
        }
    }
    
    public static class DropboxSessionTask extends AsyncTask<String, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }	
		@Override
        public Void doInBackground(final String... strings) {
            s2.b_2 myClient = DropboxClientFactory.getClient(strings[0]);
            try {
                myClient.b.a();
				// The outcome goes into the static dropboxCheckResult: 1 after the call returns, 2
				// when it throws l2.j_2.
				Zalnezo_HST.dropboxCheckResult = 1;
            } catch (l2.j_2 e) {
				Zalnezo_HST.dropboxCheckResult = 2;
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(final Void result) {
        }
    }
	
/*
 * Dropbox downloadtaak
*/
public static class DropboxDownloadTask extends AsyncTask<String, Void, Void> {
    public s2.a_2 myClient;
        
   @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    public Void doInBackground(String... strings) {
        myClient = DropboxClientFactory.getClient(strings[0]);
		String bestandNaam = strings[2];
		// The download lands in directory strings[3] under the same file name as on the remote
		// side, and FileOutputStream replaces any existing file there.
		File downloadFile = new File(strings[3], bestandNaam);
      // try-with-resources closes the local stream, and the inner finally closes the downloader
      // even when copying fails.
      try (OutputStream outputStream = new FileOutputStream(downloadFile)) {
		  l2.i_2 downloader = myClient.a.b(strings[1] + '/' + bestandNaam);
		  try {
              r2.b_2.a(downloader.a(), outputStream, new byte[16384]);
          } catch (r2.b_2.f_2 ex) {
              throw ex.getCause();
          } catch (IOException ex) {
              throw new l2.s_2(ex);
          } finally {
              downloader.close();
          }
		} catch(l2.j_2 | IOException ex) {}
        return null;
    }
    
    @Override
    public void onPostExecute(Void pResult) {
    }

}	
/*
* Dropbox uploadtaak
*/
public static class DropboxUploadTask extends AsyncTask<String, Void, Void> {
	public s2.a_2 myClient;
	   
   @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    public Void doInBackground(String... strings) {
       myClient = DropboxClientFactory.getClient(strings[0]);
       try {
          FileInputStream in = new FileInputStream(new File(strings[3]));
          z2.e_2 files = myClient.a;
          // The remote target is strings[1] + '/' + strings[2], while the local source is the path
          // in strings[3].
          z2.a_2.a_3 commitInfo = new z2.a_2.a_3(strings[1] + '/' + strings[2]);
          z2.g0_2 uploader = new z2.g0_2(files, commitInfo);
          // schrijfmodus instellen
          uploader.b.b = z2.o0_2.d;
          uploader.a(in);
       } catch (l2.j_2 | IOException ex) {
       }
       return null;
   }
   
   @Override
    public void onPostExecute(Void pResult) {
		// Clears the shared wait flag after doInBackground returns. Because the caught error types
		// are handled there, the flag is cleared after such failures too.
		Zalnezo_HST.waitScreenActive = false;
    }
}	
	/*
	 * Dropbox directorylistingtaak
	 */
    public static class DropboxListTask extends AsyncTask<String, Boolean, Void> {
        public StringBuilder listing = new StringBuilder();
        public String path;
        public s2.a_2 client;
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }	
        @Override
        public Void doInBackground(final String... strings) {
            path = strings[1];
    
            // The listing starts with "-", and a "../" entry follows only when path is non-empty,
            // so the root listing has no parent entry.
            listing.append("-");
            if (path.length() >= 1) {
                listing.append("../");
            }
            client = DropboxClientFactory.getClient(strings[0]);
            z2.x_2 foldercontent;
            try {
                foldercontent = client.a.c(path);
		  while (true) {
                 for (z2.b0_2 metadata : foldercontent.a) {
                    // The threshold is 2, not 1, so at the root the first name follows "-"
                    // directly. For example, root files a and b give "-a|b", and folder "/x" with
                    // the same files gives "-../|a|b".
                    if (listing.toString().length() >= 2) {
						listing.append("|");
					}
                    listing.append(metadata.a());
                 }
                 // The loop repeats with the follow-up call on foldercontent.b until
                 // foldercontent.c is false, appending names from every round.
                 if (!foldercontent.c) {
                    break;
                }
                foldercontent = client.a.d(foldercontent.b);
          }
            } catch (l2.j_2 ex) {
                System.out.println(ex.getMessage());
            }
		// Published even after a caught failure, so readers then see the prefix plus any names
		// gathered before the error.
		Zalnezo_HST.cloudFileList = listing.toString();
            return null;
        }
        @Override
        public void onPostExecute(final Void result) {
        }
    }
}
