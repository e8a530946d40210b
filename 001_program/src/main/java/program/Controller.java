/*
 * JavaFX controller that lets the user pick a text file, scans it line by line, stores each result
 * line with the latest destination address in a MySQL table, and shows the failure and success
 * totals in two text fields. Each scan resets both totals, and each stored row opens its own
 * database connection.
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

    /**
     * Matches use contains, so they are case-sensitive and can hit anywhere in a line.
     */
    static String najdifailure = "Failure";
    Long failurecounter = 0L;

    static String najdisuccess = "Success";
    Long successcounter = 0L;

    static String najdidestaddress = "Destination address";

    /**
     * Not reset between scans, so a later file reuses the previous file's address until its own
     * destination line appears; it is null before the first one.
     */
    String destMAC;
    String failorsuccess;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    /**
     * Cancelling the dialog gives a null file, and nothing happens.
     */
    public void otvorit(ActionEvent event)throws IOException{
        FileChooser fc = new FileChooser();
        File file = fc.showOpenDialog(null);
        if (file != null){
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                prehladavanie(br);
            }
        }
    }

    public void prehladavanie(BufferedReader br)throws IOException{
        failurecounter = 0L;
        successcounter = 0L;
        String line;
        while ((line = br.readLine()) != null){
            // Takes the text between the first "(" and the first ")", so "Destination address
            // (aa:bb)" gives "aa:bb". A line without both, in that order, leaves the value as it was.
            // The value carries over to every later result line.
            if(line.contains(najdidestaddress) && -1 < line.indexOf("(") && line.indexOf("(") < line.indexOf(")"))
                destMAC = line.substring(line.indexOf("(")+1, line.indexOf(")"));
            if(line.contains(najdisuccess)){
                failorsuccess = najdisuccess;
                successcounter += 1L;
                zapis(destMAC,failorsuccess);
            }
            // This is a separate if, not else-if, so a line containing both words is counted and
            // stored twice.
            if(line.contains(najdifailure)){
                failorsuccess = najdifailure;
                failurecounter += 1L;
                zapis(destMAC,failorsuccess);}
        }
        // The fields are updated only once the whole file has been read.
        String pocetfailure = failurecounter.toString();
        String pocetsuccess = successcounter.toString();
        fcounter.setText(pocetfailure);
        scounter.setText(pocetsuccess);
        br.close();
    }

    public void zapis(String destMAC, String failorsuccess){
        //1. Get a connection to database
        String url = "jdbc:mysql://localhost/bakalarka";
        String user = "appuser";
        String password = "PASSWORD_PLACEHOLDER";
        //2. Create a statement
        String sql = "insert into zoznam_mac_adries "
                + "(MAC_Adresa, EAPOL_Failure_Success)"
                + "values (?, ?)";
        // A failed insert is only printed, and the scan goes on, so the totals can be higher than
        // the number of rows actually stored.
        try (Connection myConn = DriverManager.getConnection(url, user, password);
             PreparedStatement myStmt = myConn.prepareStatement(sql)) {

            //3. Insert a new zoznam
            myStmt.setString(1, destMAC);
            myStmt.setString(2, failorsuccess);

            myStmt.executeUpdate();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
