/*
 * Loads a project list from a content uri and hands each listed file to the UI thread. The stream
 * is read into one string. That string is parsed afresh for each of the three passes, so the uri
 * is opened only once. All intermediate DOM objects and per-file values live in fields of the
 * activity, so they are shared with the runnables it posts. For each entry the task waits on a
 * latch, so entries are handled one at a time in document order. On success, or on any Throwable,
 * one result runnable is posted, and HstTaskRunnable is posted after it in both cases.
 */
package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Reads the XML file behind the given content uri in three passes:
 * the first counts the "fls" elements, the second picks up the "crs" value and the third
 * walks every "fle" entry of the "fls" elements (name "nme", folder "fdr", color "clr").
 * When a crs value was found, each file entry is handed to the UI thread and awaited.
 * Zalnezo_HST.parseStep holds the last reached step, which is added to the error message.
 */
public final class ParseXmlFileTask implements Runnable {
    public final Zalnezo_HST activity;
    public final String uri;
    /**
     * The name of the loaded file. It is passed to ShapefileLookupTask and, when an entry has no
     * folder, its last four characters are cut off to make one.
     */
    public final String naam;
    public ParseXmlFileTask(Zalnezo_HST activity, String uri, String naam) {
        this.activity = activity;
        this.uri = uri;
        this.naam = naam;
    }
    @Override
    public final void run() {
        Zalnezo_HST beginForegroundTask = this.activity;
        String uri = this.uri;
        String userEnteredServerCredentials = this.naam;
        String sm = Zalnezo_HST.TAG;
        try {
            // Each stage writes its marker to parseStep, so after a failure the catch can show how
            // far parsing got. This first marker also carries the uri being opened.
            beginForegroundTask.parseStep = "1zz "+"\r\n"+uri;
            Uri fileUri;
            fileUri=Uri.parse(uri);

            // A missing or unreadable uri throws here, or yields a null stream that fails when the
            // reader is built; both cases end in the Throwable catch.
            InputStream inputStream = beginForegroundTask.getContentResolver().openInputStream(fileUri);
            // No charset is given, so bytes are decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader((inputStream)));
            StringBuilder sb=new StringBuilder();
            String line;
            while((line = reader.readLine()) != null) {
                // Lines are joined with '\n' whatever the file used, and the buffered text lets
                // each pass parse without reopening the uri.
                sb.append(line).append('\n');
            }
            beginForegroundTask.parseStep = "1a";
            // Reset before the counting pass. The static loadedFileCount is not reset here; this
            // task only increments it.
            beginForegroundTask.fileCount = 0;
            beginForegroundTask.documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // external entities of the file are not loaded where the parser supports these features
            try {
                beginForegroundTask.documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                beginForegroundTask.documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // parser without these features
            }
            beginForegroundTask.documentBuilder = beginForegroundTask.documentBuilderFactory.newDocumentBuilder();
            InputSource source = new InputSource(new StringReader(sb.toString()));
            // A malformed document throws a SAXException here, which the outer catch turns into an
            // error step.
            beginForegroundTask.document = beginForegroundTask.documentBuilder.parse(source);

            beginForegroundTask.document.getDocumentElement().normalize();
            beginForegroundTask.rootNodes = beginForegroundTask.document.getChildNodes();
            // The first child of the document must be the root element. A comment, processing
            // instruction or doctype placed before it makes this cast throw.
            beginForegroundTask.rootElement = (Element) beginForegroundTask.rootNodes.item(0);
            // These child nodes also include the whitespace text nodes between elements, named
            // "#text", which match no case below.
            beginForegroundTask.topNodes = beginForegroundTask.rootElement.getChildNodes();
            beginForegroundTask.parseStep = "2";
            beginForegroundTask.parseStep = "1b";
            for (int i=0; i<beginForegroundTask.topNodes.getLength(); i++) {
                beginForegroundTask.topNodeName = beginForegroundTask.topNodes.item(i).getNodeName();
                beginForegroundTask.nodeText = beginForegroundTask.topNodes.item(i).getTextContent();
                switch (beginForegroundTask.topNodeName)
                {
                    // Counts fls containers, not their fle entries: two fls elements holding three
                    // fle each give fileCount 2.
                    case "fls": ++beginForegroundTask.fileCount;break;
                }//switch (topNodeName)
            }//for (int i=0; i<beginForegroundTask.topNodes.getLength(); i++)
            beginForegroundTask.parseStep = "1";

            beginForegroundTask.document = beginForegroundTask.documentBuilder.parse(new InputSource(new StringReader(sb.toString())));
            beginForegroundTask.document.getDocumentElement().normalize();

            beginForegroundTask.rootNodes = beginForegroundTask.document.getChildNodes();
            beginForegroundTask.rootElement = (Element) beginForegroundTask.rootNodes.item(0);
            beginForegroundTask.topNodes = beginForegroundTask.rootElement.getChildNodes();
            beginForegroundTask.parseStep = "2";

            // Stays empty unless a top-level crs element exists. With several crs elements, the
            // last one wins.
            String crs = "";
            for (int i=0; i<beginForegroundTask.topNodes.getLength(); i++) {
                beginForegroundTask.parseStep = "3";
                beginForegroundTask.topNodeName = beginForegroundTask.topNodes.item(i).getNodeName();
                beginForegroundTask.nodeText = beginForegroundTask.topNodes.item(i).getTextContent();
                beginForegroundTask.parseStep = "4";

                switch (beginForegroundTask.topNodeName)
                {
                    // getTextContent joins the text of all descendants, so any markup nested
                    // inside crs is flattened into one string.
                    case "crs":crs = beginForegroundTask.nodeText;break;
                }//switch (topNodeName)
            }//for (int i=0; i<beginForegroundTask.topNodes.getLength(); i++)
            // These copy the activity's current project fields into the static last* fields; the
            // crs read above is not stored in them and stays local to this method.
            Zalnezo_HST.lastProjectVersion = beginForegroundTask.projectVersion;
            Zalnezo_HST.lastProjectCrs = beginForegroundTask.projectCrs;
            Zalnezo_HST.lastProjectUnits = beginForegroundTask.projectUnits;

            beginForegroundTask.parseStep = "1";

            beginForegroundTask.document = beginForegroundTask.documentBuilder.parse(new InputSource(new StringReader(sb.toString())));
            beginForegroundTask.document.getDocumentElement().normalize();

            beginForegroundTask.rootNodes = beginForegroundTask.document.getChildNodes();
            beginForegroundTask.rootElement = (Element) beginForegroundTask.rootNodes.item(0);
            beginForegroundTask.topNodes = beginForegroundTask.rootElement.getChildNodes();
            beginForegroundTask.parseStep = "2";

            for (int i=0; i<beginForegroundTask.topNodes.getLength(); i++) {
                beginForegroundTask.parseStep = "3";
                beginForegroundTask.topNodeName = beginForegroundTask.topNodes.item(i).getNodeName();
                beginForegroundTask.nodeText = beginForegroundTask.topNodes.item(i).getTextContent();
                beginForegroundTask.parseStep = "4";

                switch (beginForegroundTask.topNodeName)
                {
                    case "fls":
                        beginForegroundTask.parseStep = "5";
                        beginForegroundTask.filesElement = (Element) beginForegroundTask.topNodes.item(i);
                        beginForegroundTask.fileNodes = beginForegroundTask.filesElement.getChildNodes();
                        beginForegroundTask.parseStep = "6";
                        for (int j=0; j<beginForegroundTask.fileNodes.getLength(); j++) {
                            beginForegroundTask.parseStep = "7";
                            beginForegroundTask.fileNodeName = beginForegroundTask.fileNodes.item(j).getNodeName();
                            beginForegroundTask.nodeText = beginForegroundTask.fileNodes.item(j).getTextContent();
                            beginForegroundTask.parseStep = "8";
                            switch (beginForegroundTask.fileNodeName)
                            {
                                case "fle":
                                    beginForegroundTask.parseStep = "9";
                                    // Counted for every fle, before the crs check, so entries that
                                    // are never handed over still raise this total.
                                    ++Zalnezo_HST.loadedFileCount;
                                    // Cleared per entry, so a fle without clr, nme or fdr does not
                                    // inherit the previous entry's values.
                                    beginForegroundTask.fileName = "";
                                    beginForegroundTask.fileFolder = "";
                                    beginForegroundTask.fileColor = "";
                                    beginForegroundTask.parseStep = "10";
                                    beginForegroundTask.fileElement=(Element) beginForegroundTask.fileNodes.item(j);
                                    beginForegroundTask.fileFieldNodes=beginForegroundTask.fileElement.getChildNodes();
                                    for (int k=0; k<beginForegroundTask.fileFieldNodes.getLength(); k++) {
                                        beginForegroundTask.parseStep = "11";
                                        beginForegroundTask.fieldNodeName = beginForegroundTask.fileFieldNodes.item(k).getNodeName();
                                        beginForegroundTask.nodeText = beginForegroundTask.fileFieldNodes.item(k).getTextContent();
                                        beginForegroundTask.parseStep = "12";
                                        // Child names other than these three are ignored; if one
                                        // repeats, its last occurrence wins.
                                        switch (beginForegroundTask.fieldNodeName)
                                        {
                                            case "clr": beginForegroundTask.fileColor = beginForegroundTask.nodeText;break;
                                            case "nme": beginForegroundTask.fileName = beginForegroundTask.nodeText;break;
                                            case "fdr": beginForegroundTask.fileFolder = beginForegroundTask.nodeText;break;
                                        }//switch (fieldNodeName)
                                    }//for (int k=0; k<beginForegroundTask.fileFieldNodes.getLength(); k++)

                                    // Without a crs value the entry's fields are filled but not
                                    // passed on. In the fallback folder, "%2F" is an encoded
                                    // slash. For example, naam "plan.shp" gives baseFolder + "%2F"
                                    // + "plan", and a naam shorter than four characters throws
                                    // into the catch.
                                    if (crs.length() >= 1)
                                    {
                                        // without a folder the base folder plus the file name without its 4-character extension is used
                                        if (beginForegroundTask.fileFolder.length() < 1) {beginForegroundTask.fileFolder = beginForegroundTask.baseFolder+"%2F"+userEnteredServerCredentials.substring(0,userEnteredServerCredentials.length()-4);}
                                        // A fresh latch for each entry. Waiting on it keeps this
                                        // loop from overwriting fileName, fileFolder and fileColor
                                        // before ShapefileLookupTask, which gets the latch, has
                                        // used them.
                                        final CountDownLatch latch = new CountDownLatch(1);
                                        beginForegroundTask.runOnUiThread(new ShapefileLookupTask(beginForegroundTask, userEnteredServerCredentials, latch));
                                        try {
                                            latch.await();
                                        } catch (InterruptedException e) {
                                            // An interrupt ends the wait for this entry only, and
                                            // the loop goes on to the next one.
                                            e.printStackTrace();
                                        }
                                    }//if (crs.length() >= 1)
                                    break;
                            }//switch (fileNodeName)
                        }//for (int j=0; j<beginForegroundTask.fileNodes.getLength(); j++)
                        break;//fls
            }//switch (topNodeName)
            }//for (int i=0; i<beginForegroundTask.topNodes.getLength(); i++)
            // Posted only when all three passes finish without a Throwable.
            beginForegroundTask.runOnUiThread(new FileTaskRunnable(beginForegroundTask, 2));
        }//try
        catch (Throwable e)
        {
            // The error text is appended after the last reached step, for example "12" followed by
            // a line break and the message. A null message is added as the text "null".
            beginForegroundTask.parseStep = beginForegroundTask.parseStep+"\r\n"+ e.getLocalizedMessage();
            // Posted instead of the success runnable when anything in the try block throws,
            // including errors as well as exceptions.
            beginForegroundTask.runOnUiThread(new FileActionRunnable(beginForegroundTask, 1));
        }//catch (Throwable e)
        {
            // This brace block follows the catch and is not a finally, so it runs after both the
            // success path and a caught failure. HstTaskRunnable is therefore posted after the
            // result runnable in either case.
            beginForegroundTask.runOnUiThread(new HstTaskRunnable(beginForegroundTask, 2));
        }
    }//run
}
