-- The database that Controller.zapis in both programs writes to. Safe to load again.
CREATE DATABASE IF NOT EXISTS bakalarka;
CREATE TABLE IF NOT EXISTS bakalarka.zoznam_mac_adries (
    MAC_Adresa TEXT,
    EAPOL_Failure_Success TEXT
);
-- 001_program's account
CREATE USER IF NOT EXISTS 'appuser'@'localhost' IDENTIFIED BY 'PASSWORD_PLACEHOLDER';
GRANT SELECT, INSERT ON bakalarka.* TO 'appuser'@'localhost';
-- 002_program's account
CREATE USER IF NOT EXISTS 'dbuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT, INSERT ON bakalarka.* TO 'dbuser'@'localhost';
