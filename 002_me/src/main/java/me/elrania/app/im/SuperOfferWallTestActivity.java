/*
 * Builds a list of offer-wall test cases from the app's assets and lets the user pick and apply
 * one. Each subfolder under "superofferwall" becomes one case: the case stores the raw text of
 * each provider's offer files and a web-messages JSON, plus two lists parsed from JSON (duplicate
 * offer names and auto-launch offers). The list and the chosen case are kept in static fields of
 * SuperOfferWallTestState, so they outlive this activity, and the assets are read only while that
 * list is empty. Picking a case in the spinner makes it current and hands its duplicate-name and
 * auto-launch lists to SuperOfferWallManager and SuperOfferWallDataHelper. The complete-offer
 * button then turns the current case's web messages into completed offers in the manager.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.datatype.AutoLaunchOffer;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.secretary.CompleteOfferData;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperOfferWallDataHelper;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.superofferwall.testcase.SuperOfferWallTestCase;
import me.elrania.app.im.superofferwall.testcase.SuperOfferWallTestState;
import me.elrania.app.im.util.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperOfferWallTestActivity extends DTActivity implements View.OnClickListener {

    /**
     * The four text boxes are written twice: the asset loaders put raw file text in them while
     * cases are built, and handleTestCaseSelected later replaces that with the offers the manager
     * holds.
     */
    private EditText sponsorPayOfferInput;
    private EditText aarkiOfferInput;
    private EditText nativeXOfferInput;
    private EditText webOfflineMessageInput;
    private Button completeOfferButton;
    private Spinner testCaseSpinner;
    private Button runTestButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or each lookup finds no view.
        setContentView(R.layout.activity_superofferwall_test);

        sponsorPayOfferInput = (EditText) findViewById(R.id.tv_sponsorpay_offer);
        aarkiOfferInput = (EditText) findViewById(R.id.tv_aarki_offer);
        nativeXOfferInput = (EditText) findViewById(R.id.tv_nativex_offer);
        webOfflineMessageInput = (EditText) findViewById(R.id.tv_web_offline_message);

        completeOfferButton = (Button) findViewById(R.id.btn_test_offer_complete);
        completeOfferButton.setOnClickListener(this);

        testCaseSpinner = (Spinner) findViewById(R.id.superofferwall_testcase_spinner);
        runTestButton = (Button) findViewById(R.id.btn_run_test);
        runTestButton.setOnClickListener(this);

        // Order matters here: the views are bound first because several loaders write into the
        // text boxes, and the cases must exist before setupTestCaseSpinner, which builds its
        // adapter from SuperOfferWallTestState.testCases.
        applyStoredLanguage();
        setupTestCaseSpinner();
    }


    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the click is routed by view id; any other id does
        // nothing.
        if (v.getId() == R.id.btn_test_offer_complete) {
            // The manager's offers are cleared before the null check, so a click with no usable
            // data still leaves the manager empty.
            SuperOfferWallManager.getInstance().clearOffers();
            // Either no case has been selected yet or the selected case had no web_messages_data
            // asset, which makes loadWebMessages return null.
            if (SuperOfferWallTestState.currentTestCase == null
                    || SuperOfferWallTestState.currentTestCase.webMessages == null) {
                DTLog.e("SuperOfferWallTestActivity", "Test offer complete data is not available");
                return;
            }
            String completeDataString = SuperOfferWallTestState.currentTestCase.webMessages;
            DTLog.d("SuperOfferWallTestActivity", "Test offer complete data = " + completeDataString);
            try {
                // Expected shape is {"offers":[{"credits":50,"adType":2}, ...]}. For that entry
                // the completion gets credits "50" as text, bc 50 as an int, and adType 2. A
                // JSONException at any entry ends the loop, and entries before it stay added.
                JSONObject completeJsonData = new JSONObject(completeDataString);
                JSONArray offersArray = completeJsonData.getJSONArray("offers");
                for (int i = 0; i < offersArray.length(); i++) {
                    JSONObject jsonObject = offersArray.getJSONObject(i);
                    CompleteOfferData data = new CompleteOfferData();
                    data.setCredits(String.valueOf(jsonObject.getInt("credits")));
                    data.setBc(jsonObject.getInt("credits"));
                    data.setAdType(jsonObject.getInt("adType"));
                    // Each completion is stamped with the clock at the moment it is built, not
                    // with a time taken from the JSON.
                    data.setCompleteTime(System.currentTimeMillis());
                    SuperOfferWallManager.getInstance().addCompleteOffer(data);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_run_test) {
            runTestCase();
        }
    }

    /**
     * The path is joined directly to the file name, so testCasePath must end with "/". The buffer
     * is sized from available() and filled by one read, then decoded as UTF-8. The text is shown
     * in its box and returned. If the asset is missing, the IOException is logged and null is
     * returned, which later makes handleTestCaseSelected skip the offer boxes.
     */
    private String loadSponsorPayOffers(String testCasePath) {
        DTLog.d("SuperOfferWallTestActivity","sponsor offer data path = " + testCasePath);
        String sponsorPayString = null;
        try {
            InputStream fin = getAssets().open(testCasePath + "sponsorpay_offers");
            int size = fin.available();
            byte[] buffer = new byte[size];
            fin.read(buffer);
            sponsorPayString = new String(buffer, "UTF-8");
            sponsorPayOfferInput.setText(sponsorPayString);
            fin.close();
            DTLog.d("SuperOfferWallTestActivity", "sponsorPayData = " + sponsorPayString);
        } catch (IOException e) {
            DTLog.e("SuperOfferWallTestActivity", "Exception e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e));
            sponsorPayString = null;
        }
        
        return sponsorPayString;
    }
    
    /**
     * Same read as loadSponsorPayOffers but for the second file. It leaves the text box alone and
     * is logged only on failure.
     */
    private String loadSecondSponsorPayOffers(String testCasePath) {
    	String sponsorPayString = null;
		try {
			InputStream fin = getAssets().open(testCasePath + "sponsorpay_offers_2");
			int size = fin.available();
			byte[] buffer = new byte[size];
			fin.read(buffer);
			sponsorPayString = new String(buffer, "UTF-8");
            fin.close();
            
		} catch (IOException e) {
			DTLog.e("SuperOfferWallTestActivity", "Exception e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e));
			sponsorPayString = null;
		}
        
        return sponsorPayString;
    }

    /**
     * Reads the first file of this provider, shows it in its box and returns it, or returns null
     * on IOException.
     */
    private String loadAarkiOffers(String testCasePath) {
        String aarkiOfferString = null;
        try {
            InputStream in = getAssets().open(testCasePath + "aarki_offers");
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            aarkiOfferString = new String(buffer, "UTF-8");
            aarkiOfferInput.setText(aarkiOfferString);
            in.close();

        } catch (IOException e) {
            DTLog.e("SuperOfferWallTestActivity", "Exception e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e));
            aarkiOfferString = null;
        }

        return aarkiOfferString;
    }
    
    /**
     * Writes the same box as loadAarkiOffers and runs after it, so when both files exist the box
     * ends up showing the second file. If this file is missing, setText is never reached and the
     * first file's text stays.
     */
    private String loadSecondAarkiOffers(String testCasePath) {
    	String aarkiOfferString = null;
    	try {
			InputStream in = getAssets().open(testCasePath + "aarki_offers2");
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			aarkiOfferString = new String(buffer, "UTF-8");
			aarkiOfferInput.setText(aarkiOfferString);
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
			aarkiOfferString = null;
		}
        
        return aarkiOfferString;
    }

    /**
     * Unlike the loaders above, this catches every Exception, not only IOException. Any failure
     * gives null and the box is not touched.
     */
    private String loadNativeXOffers(String testCasePath) {
        String nativeXString = null;
        try {
            InputStream nativeXFile = getAssets().open(testCasePath + "nativex_offers");
            int fileSize = nativeXFile.available();
            byte[] buffer = new byte[fileSize];
            nativeXFile.read(buffer);
            nativeXString = new String(buffer, "UTF-8");
            nativeXFile.close();
        } catch (Exception e) {
            DTLog.e("SuperOfferWallTestActivity", "Exception e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e));
            nativeXString = null;
        }

        return nativeXString;
    }
    
    /**
     * Second file for the same provider. Failures are printed rather than logged and give null.
     */
    private String loadSecondNativeXOffers(String testCasePath) {
    	String nativeXString = null;
        try {
            InputStream nativeXFile = getAssets().open(testCasePath + "nativex_offers2");
            int fileSize = nativeXFile.available();
            byte[] buffer = new byte[fileSize];
            nativeXFile.read(buffer);
            nativeXString = new String(buffer, "UTF-8");
            nativeXFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            nativeXString = null;
        }

        return nativeXString;
    }
    
    /**
     * Catches any Exception, logs it and returns null. The text is only stored on the test case
     * and is never shown here.
     */
    private String loadGrowOffers(String testCasePath) {
    	String growString = null;
    	try {
			InputStream inputStream = getAssets().open(testCasePath + "grow_offers");
			int fileSize = inputStream.available();
			byte[] buffer = new byte[fileSize];
			inputStream.read(buffer);
			growString = new String(buffer, "UTF-8");
			inputStream.close();
			
		} catch (Exception e) {
			DTLog.e("SuperOfferWallTestActivity", "Exception e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e));
			growString = null;
		}
    	
    	return growString;
    }

    /**
     * Same as loadGrowOffers for the second file, with failures printed instead of logged.
     */
    private String loadSecondGrowOffers(String testCasePath) {
        String growString = null;
        try {
            InputStream inputStream = getAssets().open(testCasePath + "grow_offers2");
            int fileSize = inputStream.available();
            byte[] buffer = new byte[fileSize];
            inputStream.read(buffer);
            growString = new String(buffer, "UTF-8");
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            growString = null;
        }

        return growString;
    }


    /**
     * Delegates to loadAssetText, so a missing file gives null and no text box changes.
     */
    private String loadSupersonicOffers(String testCasePath) {
        return loadAssetText(testCasePath, "supersonic_offers");
    }

    private String loadSecondSupersonicOffers(String testCasePath) {
        return loadAssetText(testCasePath, "supersonic_offers2");
    }

    /**
     * Shared reader: it joins the folder path and file name, reads the asset with one
     * available()-sized buffer, and decodes it as UTF-8. Any exception is printed and turned into
     * null, so callers only need to check for null.
     */
    private String loadAssetText(String testCasePath, String fileName) {
        String assetString = null;
        try {
            InputStream inputStream = getAssets().open(testCasePath + fileName);
            int fileSize = inputStream.available();
            byte[] buffer = new byte[fileSize];
            inputStream.read(buffer);
            assetString = new String(buffer, "UTF-8");
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            assetString = null;
        }

        return assetString;
    }

    /**
     * The text is shown in the web-message box and kept on the case. onClick later parses it as
     * the {"offers":[...]} completion data.
     */
    private String loadWebMessages(String testCasePath) {
        String messagesString = null;
        try {
            InputStream in = getAssets().open(testCasePath + "web_messages_data");
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            messagesString = new String(buffer, "UTF-8");
            webOfflineMessageInput.setText(messagesString);
            in.close();

        } catch (IOException e) {
            DTLog.e("SuperOfferWallTestActivity", "Exception e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e));
            messagesString = null;
        }

        return messagesString;
    }

    /**
     * Turns [{"offerName":"A","nameList":["B","C"]}] into [["A","B","C"]]: each inner list starts
     * with the offer name, followed by its aliases in order. An empty array gives an empty list. A
     * missing file or any bad entry discards the whole result and returns null.
     */
    private ArrayList<ArrayList<String>> loadDuplicateOfferNames(String testCasePath) {
        ArrayList<ArrayList<String>> nameList = new ArrayList<ArrayList<String>>();
        try {
            InputStream in = getAssets().open(testCasePath + "duplicate_offer_name");
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            String duplicateNameString = new String(buffer, "UTF-8");
            in.close();

            // The whole asset must be a JSON array. A top-level object throws here and leads to
            // the null return.
            JSONArray nameListArray = new JSONArray(duplicateNameString);

            for(int i = 0; i < nameListArray.length(); i++) {
                ArrayList<String> singleItem = new ArrayList<String>();
                JSONObject object = nameListArray.getJSONObject(i);
                String offerName = object.getString("offerName");
                singleItem.add(offerName);
                DTLog.d("SuperOfferWallTestActivity", "offerName = " + offerName);
                
                JSONArray nameAlias = object.getJSONArray("nameList");
                for(int j = 0; j < nameAlias.length(); j++) {
                    String name = nameAlias.getString(j);
                    DTLog.d("SuperOfferWallTestActivity", "nameAlias = " + name);
                    singleItem.add(name);
                }
                
                nameList.add(singleItem);
            }
        } catch (Exception e) {
            return null;
        }

        return nameList;
    }

    /**
     * Each array entry needs offerName, adType (an int) and packageName. All three are read before
     * the AutoLaunchOffer is built, so an entry missing any of them fails the whole load.
     */
    private ArrayList<AutoLaunchOffer> loadAutoLaunchOffers(String testCasePath) {
        ArrayList<AutoLaunchOffer> list = new ArrayList<AutoLaunchOffer>();
        try {
            InputStream in = getAssets().open(testCasePath + "auto_launch_offer");
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            String duplicateNameString = new String(buffer, "UTF-8");
            in.close();

            JSONArray offersArray = new JSONArray(duplicateNameString);

            for(int i = 0; i < offersArray.length(); i++) {

                JSONObject object = offersArray.getJSONObject(i);
                String offerName = object.getString("offerName");
                int adType = object.getInt("adType");
                String packageName = object.getString("packageName");
                AutoLaunchOffer autoLaunchOffer = new AutoLaunchOffer();
                autoLaunchOffer.setAdType(adType);
                autoLaunchOffer.setOfferName(offerName);
                autoLaunchOffer.setPackageName(packageName);
                list.add(autoLaunchOffer);
            }
        } catch (Exception e) {
            // On any failure, including a missing file, Preconditions.checkArgument is called with
            // false and the exception text. The method then returns null, not a partial list.
            Preconditions.checkArgument("Exception occured e = " + org.apache.commons.lang.exception.ExceptionUtils.h(e), false);
            return null;
        }
        return list;
    }

    /**
     * Enumerates test cases from assets. The static list acts as the cache: when it already has
     * entries, as on a later launch of this screen in the same process, nothing is read again.
     */
    private void applyStoredLanguage() {
        if (SuperOfferWallTestState.testCases.size() > 0) {
            DTLog.d("SuperOfferWallTestActivity", "enumateTestCase test case data has generated");
        } else {
            try {
                String superOfferFile = "superofferwall";
                // Each name that list() returns for "superofferwall" is treated as a case folder.
                // For example, "case1" gives the path "superofferwall/case1/", and its first offer
                // file becomes "superofferwall/case1/sponsorpay_offers".
                String testFiles[] = getAssets().list(superOfferFile);
                if(testFiles != null) {
                    for(int i = 0; i < testFiles.length; i++) {
                        String testCaseName = testFiles[i];
                        String testCasePath = superOfferFile +  "/" + testCaseName + "/";
                        DTLog.d("SuperOfferWallTestActivity","enumateTestCase case name = " + testCaseName + " testCasepath = " + testCasePath);

                        SuperOfferWallTestCase testCase = new SuperOfferWallTestCase();
                        testCase.name = testCaseName;

                        // The loaders run in this fixed order for every case. Because some of them
                        // write into the text boxes, after the loop the boxes show the files of
                        // the last folder until a selection replaces them.
                        testCase.sponsorPayOffers = loadSponsorPayOffers(testCasePath);
                        testCase.secondSponsorPayOffers = loadSecondSponsorPayOffers(testCasePath);
                        testCase.aarkiOffers = loadAarkiOffers(testCasePath);
                        testCase.secondAarkiOffers = loadSecondAarkiOffers(testCasePath);
                        testCase.nativeXOffers = loadNativeXOffers(testCasePath);
                        testCase.secondNativeXOffers = loadSecondNativeXOffers(testCasePath);
                        testCase.growOffers = loadGrowOffers(testCasePath);
                        testCase.secondGrowOffers = loadSecondGrowOffers(testCasePath);
                        testCase.supersonicOffers = loadSupersonicOffers(testCasePath);
                        testCase.secondSupersonicOffers = loadSecondSupersonicOffers(testCasePath);
                        testCase.webMessages = loadWebMessages(testCasePath);
                        testCase.duplicateOfferNames = loadDuplicateOfferNames(testCasePath);
                        testCase.autoLaunchOffers = loadAutoLaunchOffers(testCasePath);
                        // Each case is added even when some or all of its files are missing; those
                        // fields are simply null.
                        SuperOfferWallTestState.testCases.add(testCase);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Spinner entries are the case names in the same order as testCases, so a spinner position is
     * used directly as an index into that list.
     */
    private void setupTestCaseSpinner() {
        final List<String> products = new ArrayList<String>();
        for(SuperOfferWallTestCase testCase : SuperOfferWallTestState.testCases) {
            products.add(testCase.name);
        }
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, products);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        testCaseSpinner.setAdapter(adp);
        testCaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                DTLog.d("SuperOfferWallTestActivity","onItemSelected position = " + position);
                // The lookup depends on the adapter and testCases having the same order and size,
                // which holds because the adapter was built from this list just above.
                SuperOfferWallTestState.currentTestCase = SuperOfferWallTestState.testCases.get(position);
                if(SuperOfferWallTestState.currentTestCase != null) {
                    handleTestCaseSelected(SuperOfferWallTestState.currentTestCase);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Because currentTestCase is static, a case chosen on an earlier visit is found again by
        // name and re-selected. Without a previous choice, or if no name matches, the first entry
        // is used.
        int position = 0;
        if(SuperOfferWallTestState.currentTestCase != null) {
            for(int i = 0; i < SuperOfferWallTestState.testCases.size(); i++) {
                SuperOfferWallTestCase testCase = SuperOfferWallTestState.testCases.get(i);
                if(testCase.name.equals(SuperOfferWallTestState.currentTestCase.name)) {
                    DTLog.d("SuperOfferWallTestActivity","found current test case name = " + SuperOfferWallTestState.currentTestCase.name + " index = " + i);
                    position = i;
                    break;
                }
            }
        }
        // The selection is set after the listener is attached, so the chosen position reaches
        // handleTestCaseSelected through onItemSelected.
        testCaseSpinner.setSelection(position);
    }

    /**
     * The offer boxes are refreshed only when the case has its first offer file. They are filled
     * from the offers the manager's providers currently hold, not from the case's file text. Each
     * line is the offer name and reward separated by a space.
     */
    private void handleTestCaseSelected(SuperOfferWallTestCase testCase) {

        DTLog.d("SuperOfferWallTestActivity", "handleTestCaseSelected testCaseName = " + testCase.name);

        if(testCase.sponsorPayOffers != null) {
            String sponsorPayName = "";
            List<DTSuperOfferWallObject> sponsorOffers = SuperOfferWallManager.getInstance().getSponsorPayProvider().getOffers();
            for(DTSuperOfferWallObject object : sponsorOffers) {
                sponsorPayName += object.getName() + " " + object.getReward() + "\n";
            }
            sponsorPayOfferInput.setText(sponsorPayName);

            String aarkiName = "";
            List<DTSuperOfferWallObject> aarkiOffers = SuperOfferWallManager.getInstance().getAarkiProvider().getOffers();
            for(DTSuperOfferWallObject object : aarkiOffers) {
                aarkiName += object.getName() + " " + object.getReward() + "\n";
            }
            aarkiOfferInput.setText(aarkiName);

            String nativeXName = "";
            List<DTSuperOfferWallObject> nativeXOffers = SuperOfferWallManager.getInstance().getNativeXProvider().getOffers();
            for(DTSuperOfferWallObject object : nativeXOffers) {
                nativeXName += object.getName() + " " + object.getReward() + "\n";
            }

            // The third box collects three providers: its own offers first, then two headed
            // sections for the other two providers.
            nativeXName += "\n\nGrowMobiel: \n";
            List<DTSuperOfferWallObject> growOffers = SuperOfferWallManager.getInstance().getGrowProvider().getOffers();
            for(DTSuperOfferWallObject object : growOffers) {
                nativeXName += object.getName() + " " + object.getReward() + "\n";
            }

            nativeXName += "\n\nSupersonic: \n";
            List<DTSuperOfferWallObject> supersonicOffers = SuperOfferWallManager.getInstance().getSupersonicProvider().getOffers();
            for(DTSuperOfferWallObject object : supersonicOffers) {
                nativeXName += object.getName() + " " + object.getReward() + "\n";
            }
            nativeXOfferInput.setText(nativeXName);
        }

        // This runs whether or not the offer boxes were refreshed. A case without web messages
        // clears the box, because its value is null.
        webOfflineMessageInput.setText(testCase.webMessages);

        // The duplicate-name list is handed on only when it parsed. A null list is logged, and the
        // manager keeps whatever it had before.
        if(testCase.duplicateOfferNames != null) {
        	SuperOfferWallManager.getInstance().setDuplicateOfferNames(testCase.duplicateOfferNames);
        } else {
        	DTLog.e("SuperOfferWallTestActivity", "duplicate offer name list is null");
        }

        // The auto-launch list is passed on even when it is null, first to the manager and then to
        // the data helper with null as the second argument.
        SuperOfferWallManager.getInstance().setAutoLaunchOffers(testCase.autoLaunchOffers);
        SuperOfferWallDataHelper.getInstance().updateAutoLaunchOffers(testCase.autoLaunchOffers, null);
    }
    
    /**
     * Only logs the current case, using its string form, and changes no state.
     */
    private void runTestCase() {
    	DTLog.d("SuperOfferWallTestActivity", "Begin run test case name = " + SuperOfferWallTestState.currentTestCase);
	}
}
