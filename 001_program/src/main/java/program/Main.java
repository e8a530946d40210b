/*
 * Starts JavaFX and shows one window whose scene is loaded from view.fxml.
 */
package program;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
    @Override
    public void start(Stage stage) throws Exception {
        // The resource path is resolved relative to the program package directory.
        stage.setScene(new Scene(FXMLLoader.load(Main.class.getResource("view.fxml"))));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
