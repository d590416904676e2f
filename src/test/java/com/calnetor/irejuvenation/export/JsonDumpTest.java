/*
 * Checks that the drawer's data export writes one JSON file per kind of record into ira_export on
 * external storage, with the archive setting turned on before the app starts.
 */
package com.calnetor.irejuvenation.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.ui.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

public class JsonDumpTest extends ExportTestCase {

    @Test
    public void theDrawerEntryDumpsOneFileForEachKind() throws Exception {
        AppSettings.getInstance().setBoolean(AppConfig.ARCHIVE_CAPABILITY, true);   // as the cloud's configuration grants it
        MainActivity main = startApp();
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(com.calnetor.irejuvenation.R.id.drawer_layout))
                .openDrawer(androidx.core.view.GravityCompat.START);
        settle();
        screenshot("e5-drawer");
        click("Export all data");
        File dir = new File(Environment.getExternalStorageDirectory(), "ira_export");
        // Six is the number of kinds expected below; the wait ends once that many files exist.
        await(() -> dir.list() != null && dir.list().length >= 6, "the dump is written");
        Set<String> kinds = new TreeSet<>();
        for (File f : dir.listFiles()) {
            // The regex keeps the lowercase letters after export_, so a name like
            // export_patient_1.json gives patient. The TreeSet sorts the kinds and folds repeats,
            // so the final check needs exactly these six.
            kinds.add(f.getName().replaceAll("^export_([a-z]+).*", "$1"));
            assertTrue(f.getName(), new String(Files.readAllBytes(f.toPath())).trim().startsWith("{"));
        }
        assertEquals("[consent, patient, procedure, products, questionnaire, vat]", kinds.toString());
    }
}
