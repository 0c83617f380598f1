package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import app.listeners.DropBoxUploader;
import app.listeners.FileHelper;
import app.listeners.OneDriveFiles;

import eu.zalnezo.nestleon2go.R;

public class ACT_lagen_manager extends AppCompatActivity
{
    public String nieuw;
    public String colour;

    public String lijnstijl;

    public String attributen;

    public String laggegevens;
    public String lagnaam;

    public String lijndikte;
    public Boolean fnd;

    public int mi;
    public String mytejs;

    public String me;

    public ListView kst;

    public StringBuilder tkst;
    public StringBuilder nw;

    public String names;
    public String[] al;

    public Document doc;

    public String[] hdh;
    public String exps;

    public List<String> elementen;
    public int rowi;
    public String rowData;
    public String rowData0;
    public String[] rowSplit;
    public String[] layerSplit;
    public String[] addSplit;
    public String lnms;
    public String naam;

    public String lineWidth;
    public StringBuilder exportBuilder;

    public NodeList layerList;
    public NodeList layerChildren;
    public int nodeIndex;
    public int opt;

    public String importName;
    public String importColour;
    public String importAttributes;
    public String importVisibility;

    public String dropboxtokenx;
    public String onedrivetokenx;
    public String opslagbron;
    public String dropboxfolder;
    public String oneDriveFolder;
    public String fileName;
    public String mapUri;

    public String textValue;
    public TextView infoText;

    public TableLayout cs;

    public LinearLayout.LayoutParams param;

    public int counter = 0;

    // Handles the results of the layer editor (1), the layer export (2) and the layer import (4).
    @Override
    @SuppressLint("Range")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.  onActivityResult (requestCode, resultCode, data);

        // Een laag is toegevoegd of gewijzigd
        if (requestCode == 1 && resultCode == -1) {
            nieuw = data.getStringExtra("nieuw");
            laggegevens = data.getStringExtra("laaggegevens");
            lagnaam = data.getStringExtra("laagnaam");
            colour = data.getStringExtra("kleur");
            lijndikte = data.getStringExtra("lijndikte");
            lijnstijl = data.getStringExtra("lijntype");
            attributen = data.getStringExtra("attributen");
            mi = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
            mytejs = data.getStringExtra("walk_through");
            onToggleChanged();

            me = lagnaam;
            fnd = false;

            tkst = new StringBuilder();
            if (nieuw.equals("ja")) {
                rowi = 0;
                while (rowi < elementen.size()) {
                    rowData = elementen.get(rowi);

                    rowSplit = rowData.split("/");
                    layerSplit = rowSplit[2].split("\\|");
                    lnms = layerSplit[0];
                    rowData0 = rowSplit[0];
                    addSplit = rowData0.split("\\|");
                    naam = addSplit[0];
                    if (lagnaam.equals(lnms) || lagnaam.equals(naam)) { fnd = true; }
                    if (rowi>=1) { tkst.append("&");}
                    tkst.append(rowData);
                    rowi = rowi + 1;
                }
                if (!fnd) {
                    if(rowi>=1) { tkst.append("&");}
                    nw = new StringBuilder();
                    nw.append(lagnaam);
                    nw.append("|");
                    nw.append(colour);
                    nw.append("|");
                    nw.append(lijnstijl);
                    nw.append("|");
                    nw.append(lijndikte);
                    nw.append("|");
                    nw.append(attributen);
                    nw.append("|aan|0/niet/");
                    nw.append(me);
                    nw.append("|||||aan|0");
                    rowData = nw.toString();
                    tkst.append(rowData);
                }
                names = tkst.toString();
                al = names.split("&");
                elementen = new ArrayList<String>();
                tkst = new StringBuilder();
                rowi = 0;
                while (rowi < al.length) {
                    elementen.add(al[rowi]);
                    rowi = rowi + 1;
                }
                Collections.sort(elementen);
                rowi = 0;
                while (rowi < elementen.size()) {
                    if (rowi>=1) { tkst.append("&");}
                    tkst.append(elementen.get(rowi));
                    rowi = rowi + 1;
                }
            } else {
                // bestaande laag: de rij met dezelfde gegevens wordt vervangen door de nieuwe waarden
                hdh = laggegevens.split("/");
                rowi = 0;
                while (rowi < elementen.size()) {
                    rowData = elementen.get(rowi);
                    rowSplit = rowData.split("/");
                    if (rowi>=1) { tkst.append("&");}
                    if (hdh[2].equals(rowSplit[2])) {
                        layerSplit = hdh[2].split("\\|");
                        StringBuilder row;
                        if (layerSplit[0].equals("0")) {
                            row = new StringBuilder("0|");
                            row.append(colour);
                            row.append("|");
                            row.append(lijnstijl);
                            row.append("|");
                            row.append(lijndikte);
                            row.append("|");
                            row.append(attributen);
                            row.append("|");
                            row.append(layerSplit[5]);
                            row.append("|");
                            row.append(layerSplit[6]);
                            row.append("/");
                            row.append(hdh[1]);
                            row.append("/");
                            row.append(hdh[2]);
                        } else {
                            row = new StringBuilder();
                            row.append(lagnaam);
                            row.append("|");
                            row.append(colour);
                            row.append("|");
                            row.append(lijnstijl);
                            row.append("|");
                            row.append(lijndikte);
                            row.append("|");
                            row.append(attributen);
                            row.append("|");
                            row.append(layerSplit[5]);
                            row.append("|");
                            row.append(layerSplit[6]);
                            row.append("/");
                            row.append(hdh[1]);
                            row.append("/");
                            row.append(hdh[2]);
                        }
                        rowData = row.toString();
                    } else {
                        rowData = elementen.get(rowi);
                    }
                    tkst.append(rowData);
                    rowi = rowi + 1;
                }
            }
            names = tkst.toString();
            al = names.split("\\&");

            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                kst.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, al));
            } else {
                kst.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, al));
            }

            elementen = new ArrayList<String>();
            rowi = 0;
            while (rowi < al.length) {
                elementen.add(al[rowi]);
                rowi = rowi + 1;
            }
        } else if (requestCode == 1 && resultCode == 0) {
            mytejs = data.getStringExtra("walk_through");
            if (mytejs.equals("uit")) { onToggleChanged(); }
            return;
        } else if (requestCode == 2 && resultCode == 0) {
            return;
        } else if (requestCode == 2 && resultCode == -1) {
            String ffk = "a";
            try {
                dropboxtokenx = data.getStringExtra("dropboxtoken");
                opslagbron = data.getStringExtra("opslagbron");
                dropboxfolder = data.getStringExtra("dropboxmap");
                onedrivetokenx =  data.getStringExtra("onedrivetoken");
                oneDriveFolder = data.getStringExtra("onedrivemap");

                fileName = data.getStringExtra("bestandsnaam");
                String uriMap = data.getStringExtra("urimap");

                ffk = "ac";
                v0.a_2 root;
                if (opslagbron.equals("DropBox") || opslagbron.equals("OneDrive")) {
                    FileHelper.ensureDir(getApplicationContext(), "tempbes");
                    FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");

                    root = v0.a_2.f(new File(getApplicationContext().getFilesDir() + "/tempbes"));
                    root.j();
                } else {
                    Uri folderUri = Uri.parse(uriMap);
                    root = v0.a_2.h(getApplicationContext(), folderUri);
                }
                ffk = "ae";

                exportBuilder = new StringBuilder();
                exportBuilder.append("<lys>\r\n");
                rowi = 0;
                ffk = "a1";
                while (rowi < elementen.size()) {
                    ffk = "a2";
                    rowData = elementen.get(rowi);
                    rowSplit = rowData.split("/");
                    ffk = "a3";
                    if (rowSplit[1].equals("wel")) {
                        ffk = "a4";
                        addSplit = rowSplit[0].split("\\|");
                        exportBuilder.append("<ly>\r\n");

                        rowSplit = rowData.split("\\|");

                        exportBuilder.append("<ln>").append(addSplit[0]).append("</ln>\r\n");
                        exportBuilder.append("<cr>").append(addSplit[1]).append("</cr>\r\n");
                        exportBuilder.append("<lt>").append(addSplit[2]).append("</lt>\r\n");
                        lineWidth = addSplit[3];
                        boolean byLayer = addSplit[3].equals("ByLayer");
                        if (byLayer || addSplit[3].equals("By Layer")) {
                            // blijft ongewijzigd
                        } else if (addSplit[3].equals("By Default") || addSplit[3].equals("ByDefault")) {
                            lineWidth = "By Default";
                        } else {
                            lineWidth = "" + Double.parseDouble(lineWidth)*100D;
                        }
                        exportBuilder.append("<lw>").append(lineWidth).append("</lw>\r\n");
                        exportBuilder.append("<at>").append(addSplit[4]).append("</at>\r\n");
                        exportBuilder.append("<va>").append(addSplit[5]).append("</va>\r\n");

                        exportBuilder.append("</ly>\r\n");
                    }
                    rowi = rowi + 1;
                }
                exportBuilder.append("</lys>");
                ffk = "a5";
                exps = exportBuilder.toString();

                getApplicationContext();
                FileHelper.deleteNamedNodes(root, fileName + ".lyl");
                v0.a_2 mapt = root.b("*/*", fileName + ".lyl");
                FileHelper.writeToUri(getApplicationContext(), mapt.j(), exps);

                if (opslagbron.equals("DropBox")) {
                    File myfile = new File(mapt.j().getPath());
                    DropBoxUploader.startUpload(dropboxtokenx, dropboxfolder, myfile.getName(), myfile.getPath());
                } else if (opslagbron.equals("OneDrive")) {
                    File myfile = new File(mapt.j().getPath());
                    OneDriveFiles.uploadFile(onedrivetokenx, oneDriveFolder, myfile.getName(), myfile.getPath());
                }
            } catch (Exception e) {
                data.getStringExtra("urimap");
                StringBuilder rows = new StringBuilder();
                rowi = 0;
                while (rowi < elementen.size()) {
                    rows.append(elementen.get(rowi));
                    rows.append("\r\n");
                    rowi = rowi+1;
                }
                reportError(e.getStackTrace(), "ACT_lagen_manager-MNI_lagen_exporteren", ffk, rows.toString());
            }
            return;
        } else if (requestCode == 4 && resultCode == -1) {
            dropboxtokenx = data.getStringExtra("dropboxtoken");
            opslagbron = data.getStringExtra("opslagbron");
            dropboxfolder = data.getStringExtra("dropboxmap");
            onedrivetokenx =  data.getStringExtra("onedrivetoken");
            oneDriveFolder = data.getStringExtra("onedrivemap");

            String vhf;
            v0.a_2 root;
            Uri fileUri;
            if (opslagbron.equals("Dropbox")) {
                vhf = data.getStringExtra("naam");
                FileHelper.ensureDir(getApplicationContext(), "tempbes");
                FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");
                String pd = Zalnezo_HST.TAG;
                DropBoxUploader.startDownload(dropboxtokenx, dropboxfolder, vhf, getApplicationContext().getFilesDir() + "/tempbes");
                File myf = new File(getApplicationContext().getFilesDir() + "/tempbes/", vhf);
                // wachten tot het bestand gedownload is
                while (!myf.exists()) {
                    try { Thread.sleep(1000); } catch(Exception e) { }
                }
                root = v0.a_2.f(new File(getApplicationContext().getFilesDir() + "/tempbes"));
                fileUri = root.e(vhf).j();
            } else if (opslagbron.equals("OneDrive")) {
                vhf = data.getStringExtra("naam");
                FileHelper.ensureDir(getApplicationContext(), "tempbes");
                FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");
                String pd = Zalnezo_HST.TAG;
                OneDriveFiles.downloadFile(onedrivetokenx, oneDriveFolder, vhf, getApplicationContext().getFilesDir() + "/tempbes");
                File myf = new File(getApplicationContext().getFilesDir() + "/tempbes/", vhf);
                // wachten tot het bestand gedownload is
                while (!myf.exists()) {
                    try { Thread.sleep(1000); } catch(Exception e) { }
                }
                root = v0.a_2.f(new File(getApplicationContext().getFilesDir() + "/tempbes"));
                fileUri = root.e(vhf).j();
            } else {
                Uri folderUri = Uri.parse(data.getStringExtra("urimap"));
                vhf = data.getStringExtra("naam");
                root = v0.a_2.h(getApplicationContext(), folderUri);
                fileUri = root.e(vhf).j();
            }

            mapUri = root.j().toString();
            String uriText = fileUri.toString();
            File f = new File(uriText);
            f.getParent();
            fileName = f.getName();
            if (uriText.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getApplication().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            else if (uriText.startsWith("file://")) {
                fileName = f.getName();
            }

            fileName.split(".");

            if (!"LYL".equals(fileName.substring(fileName.length() - 3).toUpperCase())) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.STR_onbekend_bestandstype),Toast.LENGTH_SHORT).show();
                return;
            }

            String ffk = "a";
            try
            {
                StringBuilder tv = new StringBuilder();
                InputStream inp = getContentResolver().openInputStream(fileUri);
                final BufferedReader in = new BufferedReader(new InputStreamReader(inp));
                String line;
                while ((line = in.readLine()) != null) {
                    tv.append(line);
                    tv.append('\n');
                }

                final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                doc = builder.parse(new InputSource(new StringReader(tv.toString())));
                doc.getDocumentElement().normalize();
                ffk = "d";

                layerList = ((Element) doc.getChildNodes().item(0)).getChildNodes();

                ffk = "e";
                nodeIndex = 0;
                while (nodeIndex < layerList.getLength()) {
                    if ("ly".equals(layerList.item(nodeIndex).getNodeName())) {
                        ffk = "g";
                        importName = "";
                        importColour = "";
                        lineWidth = "";
                        importAttributes = "";
                        importVisibility = "";
                        layerChildren = ((Element) layerList.item(nodeIndex)).getChildNodes();
                        ffk = "h";
                        // uit layer node:
                        opt = 0;
                        String lineType = "";
                        while (opt < layerChildren.getLength()) {
                            if (!layerChildren.item(opt).getNodeName().equals("#text")) {
                                if (layerChildren.item(opt).getNodeName().equals("ln")) {
                                    importName = layerChildren.item(opt).getTextContent();
                                } else if (layerChildren.item(opt).getNodeName().equals("cr")) {
                                    importColour = layerChildren.item(opt).getTextContent();
                                } else if (layerChildren.item(opt).getNodeName().equals("lt")) {
                                    lineType = layerChildren.item(opt).getTextContent();
                                } else if (layerChildren.item(opt).getNodeName().equals("lw")) {
                                    lineWidth = layerChildren.item(opt).getTextContent();
                                    lineWidth = lineWidth.replace(" ","");
                                    if (lineWidth.equals("ByLayer")) {
                                    } else if (lineWidth.equals("ByDefault")) {
                                        lineWidth = "By Default";
                                    } else {
                                        lineWidth = "" + Double.parseDouble(lineWidth)/100D;
                                    }
                                } else if (layerChildren.item(opt).getNodeName().equals("at")) {
                                    ffk = "o";
                                    importAttributes = layerChildren.item(opt).getTextContent();
                                } else if (layerChildren.item(opt).getNodeName().equals("va")) {
                                    ffk = "p";
                                    importVisibility = layerChildren.item(opt).getTextContent();
                                }
                            }
                            opt = opt+1;
                        }

                        ffk = "q";
                        if (importName.length() >= 1) {
                            if (importColour.length() >= 1) {
                                if (lineType.length() >= 1) {
                                    if (lineWidth.length() >= 1) {
                                        ffk = "r";
                                        fnd = false;
                                        rowi = 0;
                                        while (rowi < elementen.size()) {
                                            ffk = "s";
                                            rowData = elementen.get(rowi);
                                            rowSplit = rowData.split("\\/");
                                            ffk = "t";
                                            layerSplit = rowSplit[2].split("\\|");
                                            ffk = "u";
                                            lnms = layerSplit[0];
                                            rowData0 = rowSplit[0];
                                            ffk = "v";
                                            addSplit = rowData0.split("\\|");
                                            naam = addSplit[0];
                                            ffk = "w";
                                            if (importName.equals(lnms) || importName.equals(naam)) {
                                                fnd = true;
                                            }
                                            rowi = rowi+1;
                                        }
                                        ffk = "x";
                                        if(!fnd) {
                                            if(rowi>=1) { tkst.append("&"); }
                                            rowData = importName + "|" + importColour + "|" + lineType + "|" + lineWidth + "|" + importAttributes + "|" + importVisibility + "|0/niet/" + naam + "|||||aan|0";
                                            tkst.append(rowData);
                                        }

                                        ffk = "y";
                                        names = tkst.toString();
                                        al = names.split("\\&");
                                        ffk = "z";
                                        elementen = new ArrayList<String>();
                                        tkst = new StringBuilder();
                                        ffk = "aa";
                                        rowi = 0;
                                        while (rowi < al.length) {
                                            ffk = "ab";
                                            elementen.add(al[rowi].toString());
                                            rowi = rowi+1;
                                        }
                                        Collections.sort(elementen);
                                        ffk = "ac";
                                        rowi = 0;
                                        while (rowi < elementen.size()) {
                                            if (rowi>=1) { tkst.append("&");}
                                            tkst.append(elementen.get(rowi));
                                            rowi = rowi + 1;
                                        }
                                        ffk = "ad";
                                        names = tkst.toString();
                                        al = names.split("\\&");

                                        ffk = "ae";
                                        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                            kst.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, al));
                                        } else {
                                            kst.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, al));
                                        }
                                        ffk = "af";

                                        elementen = new ArrayList<String>();
                                        rowi = 0;
                                        while (rowi < al.length) {
                                            elementen.add(al[rowi]);
                                            rowi = rowi + 1;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    nodeIndex = nodeIndex+1;
                } // while

            } catch(Exception e) {
                reportError(e.getStackTrace(), "ACT_lagen_manager-MNI_lagen_importeren", ffk, "");
            }
        } else {
            return;
        }

        updateLayout();
    }

}
