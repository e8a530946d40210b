/*
 * A JavaFX controller that lets the user pick a text file, scans it line by line and counts lines
 * containing "Success" or "Failure". Each such line is inserted into a MySQL table together with
 * the most recent destination MAC address. When the whole file has been read, the two counts are
 * shown in the text fields. Control runs from otvorit to prehladavanie, which calls zapis once per
 * matching line.
 */
package program;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

public class Controller implements Initializable {



    @FXML
    private Button vyber;
    @FXML
    private TextField fcounter;

    @FXML
    private TextField scounter;

    static String najdifailure = "Failure";
    /**
     * Reset at the start of each scan. destMAC is not reset, so a new file can reuse the address
     * left over from the previous one.
     */
    Long failurecounter = 0l;
    static String najdisuccess = "Success";
    Long successcounter = 0l;
    static String najdidestaddress = "Destination address";
    String destMAC;
    String failorsuccess;


    public void initialize(URL url, ResourceBundle rb) {

    }

    public void otvorit(ActionEvent event) throws IOException {

        FileChooser filechooser = new FileChooser();
        File file = filechooser.showOpenDialog(null);
        // A cancelled dialog returns null, so nothing is read. The try-with-resources block closes
        // the reader even if parsing throws.
        if (file != null) {

            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                prehladavanie(br);
            }
        }
    }

    public void prehladavanie(BufferedReader r) throws IOException {
        String line;
        failurecounter = 0l;
        successcounter = 0l;
        while ((line = r.readLine()) != null) {
            // the MAC address is the text inside the parentheses
            if (line.contains(najdidestaddress) && -1 < line.indexOf("(") && line.indexOf("(") < line.indexOf(")")) {
                // Lines without both parentheses, in that order, are skipped. The address found
                // here stays set for later lines, so each result is
                // tied to the most recent destination address (null before any is seen).
                destMAC = line.substring(line.indexOf("(") + 1, line.indexOf(")"));

            }
            // The match is case-sensitive. A line containing both words counts once in each
            // counter and is written twice.
            if (line.contains(najdisuccess)) {
                failorsuccess = najdisuccess;
                successcounter++;
                zapis(destMAC, failorsuccess);


            }
            if (line.contains(najdifailure)) {
                failorsuccess = najdifailure;
                failurecounter++;
                zapis(destMAC, failorsuccess);

            }
        }
        // The fields are updated only after the last line is read. If readLine throws, they keep
        // their previous values.
        String pocetfailure = failurecounter.toString();
        String pocetsuccess = successcounter.toString();

        fcounter.setText(pocetfailure);
        scounter.setText(pocetsuccess);
        r.close();
    }

    /**
     * Opens a new connection for every result. Any exception is printed and the scan goes on, so
     * the counters can exceed the number of stored rows.
     */
    public void zapis(String destMAC, String failorsuccess) {
        String DATABASE_URL = "jdbc:mysql://localhost/bakalarka";
        String userName = "dbuser";
        String password = "DB_PASSWORD";
        // Closing the connection closes its statement too.
        try (Connection connection = DriverManager.
                    getConnection(DATABASE_URL, userName, password))
        {

            String stlpec_adresa = "MAC_Adresa";
            String stlpec_vysledok = "EAPOL_Failure_Success";

            // Builds "insert into zoznam_mac_adries( MAC_Adresa, EAPOL_Failure_Success)values (?,
            // ?)". Both values are bound as parameters, and destMAC may be null.
            String sql = "insert into zoznam_mac_adries( " +
                    stlpec_adresa + ", " +
                    stlpec_vysledok +
                    ")" +"values " +"(?, ?)" ;
            PreparedStatement statement = connection.prepareStatement(sql);
            statement.setString(1, destMAC);
            statement.setString(2, failorsuccess);
            statement.executeUpdate();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
