package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import eu.zalnezo.nestleon2go.R;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import util.CsvFileWriter;

public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity
{
    public String					layoutInfo;
	public ImageButton				downloadButton;
	public StringBuilder			contentBuilder;
    public String[]					rows;
    public int                      fileIndex;
    public String[]					dataFiles;
	public TextView					headerView;
    public String					currentFile;
    public String					downloadCode;
	public TextView					infoView;
    public TextView 				anchorView;                                         //  anchor voor de context van de download
	public Boolean					datumAvailable;
	public Boolean					downloadNeeded;
	public String					selectedValue;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_csv, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	// AsyncTask om een bestand te downloaden en op te slaan
	public class FileDownloadTask extends AsyncTask<String, Integer, String>
	{
		public final Context context;
		public PowerManager.WakeLock wakeLock;

		public FileDownloadTask(Context context)
		{
			this.context = context;
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// Partial wake lock, so the CPU keeps running while the screen is off during a long
			// download.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadTask.class.getName());
			// The timeout releases the lock by itself after 10 minutes if onPostExecute never
			// runs.
			wakeLock.acquire(10 * 60 * 1000L); // 10 minuten max
		}

		@Override
		public String doInBackground(String... params)
		{
			OutputStream output = null;
			InputStream input = null;
			HttpURLConnection connection = null;

			try
			{
				// Only params[0] is used. The target file name is not passed in; it is read from
				// the outer field currentFile when the stream is opened.
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// Any status other than 200 ends the task with a readable message instead of
				// writing a file.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					return "Server returned HTTP " + connection.getResponseCode()
							+ " " + connection.getResponseMessage();
				}

				// This is -1 when the server sends no length. Progress is then not published,
				// which avoids a division by zero.
				int fileLength = connection.getContentLength();
				input = connection.getInputStream();
				output = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + currentFile);

				byte[] data = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1)
				{
					if (isCancelled())
					{
						input.close();
						// Returning null here looks the same as a successful download to any
						// caller that checks the result.
						return null;
					}
					total += count;
					if (fileLength > 0)
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
			} catch (Exception e)
			{
				// Any failure, including a malformed URL or a missing "data" directory, becomes a
				// non-null result string.
				return e.toString();
			} finally
			{
				try
				{
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored)
				{
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... progress)
		{
			super.onProgressUpdate(progress);
		}

		@Override
		public void onPostExecute(String result)
		{
			wakeLock.release();
			downloadButton.setImageResource(R.drawable.icon_ok);
			downloadNeeded = false;
			Zalnezo_HST.waitScreenActive = false;
			// hulp records the last step reached. If an exception is caught below, it is sent with
			// the error report so the failing step can be told apart.
			String hulp = "b";
			try
			{
				if (result != null)
				{
					try
					{
						// forceert een exceptie om een stacktrace voor de foutmelding te krijgen
						double a = Double.parseDouble("hallo");
					}
					catch (Exception exc)
					{
						// The arguments are the stack trace, the location label, the error message
						// and the file name, with the name wrapped in bars so surrounding spaces
						// stay visible.
						reportError(exc.getStackTrace(), "Instellingen CSV2-DLT_download_bestand2", result, "|" + currentFile + "|");
					}
					Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
				}
				else
				{
					hulp = "c";
					Toast.makeText(context, "File downloaded " + currentFile, Toast.LENGTH_LONG).show();
					// downloadCode picks the next step after a successful download. "b1" and "g1"
					// lead to one datum file and then "i1". "n1" leads to "n2", which leads to
					// "i1". "i1" ends the chain. Any other value is treated as a number.
					switch (downloadCode)
					{
						case "b1":
							hulp = "d";
							// The next file is fetched only if it is not already present in the
							// "data" folder.
							datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
							if (!datumAvailable)
							{
								hulp = "e";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								hulp = "f";
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								hulp = "g";
								// downloadCode and currentFile must be set before execute, because
								// the new task and its onPostExecute read these shared fields.
								downloadCode = "i1";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_belgium_bd72_etrs89_ntv2.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
						case "g1":
							hulp = "i";
							datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
							if (!datumAvailable)
							{
								hulp = "j";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								downloadCode = "i1";
								hulp = "k";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_germany_beta_2007.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
						case "n1":
							hulp = "m";
							datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
							if (!datumAvailable)
							{
								hulp = "n";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								hulp = "o";
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								hulp = "p";
								downloadCode = "n2";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_nederland_y2c-punt.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
						case "n2":
							hulp = "r";
							datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
							if (!datumAvailable)
							{
								hulp = "s";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								hulp = "t";
								downloadCode = "i1";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_nederland_nlgeo04-punt.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
                        case "i1":
                            break;
                        default:
                            // numerieke code: volgend bestand uit de lijst downloaden
                            hulp = "v";
                            fileIndex = Integer.parseInt(downloadCode);
                            fileIndex++;
                            // This keeps fileIndex - 2 below dataFiles.length. Codes below "1"
                            // would give a negative index, which the outer catch also reports.
                            if (fileIndex < (dataFiles.length + 2))
                            {
                            	hulp = "w";
                                downloadButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("layoutinformatie", layoutInfo);
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                            	hulp = "x";
                                downloadCode = String.valueOf(fileIndex);
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                                currentFile = dataFiles[fileIndex - 2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
                            }
                            break;
					}
				}
			} catch (Exception exc)
			{
				reportError(exc.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", hulp, currentFile);
			}
			Zalnezo_HST.waitScreenActive = false;
		}
	}

    /**
     * Sends a GET request to dataurl[0] and discards the response. Opening the input stream is
     * what actually sends the request. Failures are only printed.
     */
    public class PingTask extends AsyncTask<String, Integer, Void>
    {
        @Override
        public Void doInBackground(String... dataurl)
        {
            {
                try
                {
                    URL uDown = new URL(dataurl[0]);
                    HttpURLConnection connUp = (HttpURLConnection) uDown.openConnection();
                    connUp.getInputStream();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
        }

	}

}
