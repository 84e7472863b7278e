-- Schema of the databases that PathHomePage and phase.ii.pkg19.PhaseII19 use.
-- Columns are in the order that the code's insert statements expect.

DROP DATABASE IF EXISTS `review4`;
CREATE DATABASE `review4`;
USE `review4`;
CREATE TABLE path_table (path varchar(255), length int, InLonger int);
CREATE TABLE inverse_path_table (path varchar(255), length int, InLonger int);
CREATE TABLE filtered_path_table (Path varchar(255), Length int);
CREATE TABLE padded_path_table (path varchar(255), length int, covered int);
CREATE TABLE cutshort_path_table (path varchar(255));
CREATE TABLE clubbed_path_table (path varchar(255));
CREATE TABLE unique_4length_table (path varchar(255));
CREATE TABLE cutshort_padded_path_table (path varchar(255));
CREATE TABLE unique_cutshort_padded_path_table (path varchar(255));
CREATE TABLE node_relation_table (path varchar(255));
CREATE TABLE node_inverse_relation_table (path varchar(255));
CREATE TABLE node_forward_reverse_relation_table (path varchar(255));
CREATE TABLE logical_path_table (path varchar(255));
CREATE TABLE modified_ssort (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_lt (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_srt (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_snt (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_sert (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_ent (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_ert (path varchar(255), pathtypenumber int, number int);
CREATE TABLE modified_pupt (path varchar(255), pathtypenumber int, number int, processed int);

DROP DATABASE IF EXISTS `review3`;
CREATE DATABASE `review3`;
USE `review3`;
CREATE TABLE modified_pupt (path varchar(255), pathtypenumber int, number int, processed int);
CREATE TABLE sub_ssort (path varchar(255), pathtypenumber int, number int);

DROP DATABASE IF EXISTS `review2`;
CREATE DATABASE `review2`;
USE `review2`;
CREATE TABLE modified_new_pupt (path varchar(255), pathtypenumber int, number int, processed int);

DROP DATABASE IF EXISTS `19outliers`;
CREATE DATABASE `19outliers`;
USE `19outliers`;
CREATE TABLE features_table (
  example varchar(20),
  feature1 varchar(20),
  feature2 varchar(20),
  feature3 varchar(20),
  feature4 varchar(20),
  feature5 varchar(20),
  feature6 varchar(20),
  feature7 varchar(20),
  feature8 varchar(20),
  feature9 varchar(20),
  feature10 varchar(20),
  feature11 varchar(20),
  feature12 varchar(20),
  feature13 varchar(20),
  feature14 varchar(20),
  feature15 varchar(20),
  feature16 varchar(20),
  feature17 varchar(20),
  feature18 varchar(20),
  feature19 varchar(20),
  feature20 varchar(20),
  feature21 varchar(20),
  feature22 varchar(20),
  feature23 varchar(20),
  feature24 varchar(20),
  feature25 varchar(20),
  feature26 varchar(20),
  feature27 varchar(20),
  feature28 varchar(20),
  feature29 varchar(20),
  feature30 varchar(20),
  feature31 varchar(20),
  feature32 varchar(20),
  feature33 varchar(20),
  feature34 varchar(20),
  feature35 varchar(20),
  feature36 varchar(20),
  feature37 varchar(20),
  feature38 varchar(20),
  feature39 varchar(20),
  feature40 varchar(20),
  feature41 varchar(20),
  feature42 varchar(20),
  feature43 varchar(20),
  feature44 varchar(20),
  feature45 varchar(20),
  feature46 varchar(20),
  feature47 varchar(20),
  feature48 varchar(20),
  feature49 varchar(20),
  feature50 varchar(20),
  feature51 varchar(20),
  feature52 varchar(20),
  feature53 varchar(20),
  feature54 varchar(20),
  feature55 varchar(20),
  feature56 varchar(20),
  feature57 varchar(20),
  feature58 varchar(20),
  feature59 varchar(20),
  feature60 varchar(20),
  feature61 varchar(20),
  feature62 varchar(20),
  feature63 varchar(20),
  feature64 varchar(20),
  feature65 varchar(20),
  feature66 varchar(20),
  feature67 varchar(20),
  feature68 varchar(20),
  feature69 varchar(20),
  feature70 varchar(20),
  feature71 varchar(20),
  notinBlist int
);
CREATE TABLE typeofnodes (example varchar(20), type varchar(10));
CREATE TABLE hijackers (instance varchar(20), class varchar(10));
CREATE TABLE terrorist (number int, name varchar(100));

DROP DATABASE IF EXISTS `FeatureSelection`;
CREATE DATABASE `FeatureSelection`;
USE `FeatureSelection`;
CREATE TABLE hijackers (
  instance varchar(20),
  class varchar(10),
  feature1 varchar(20),
  feature2 varchar(20),
  feature3 varchar(20),
  feature4 varchar(20),
  feature5 varchar(20),
  feature6 varchar(20),
  feature7 varchar(20),
  feature8 varchar(20),
  feature9 varchar(20),
  feature10 varchar(20),
  feature11 varchar(20),
  feature12 varchar(20),
  feature13 varchar(20),
  feature14 varchar(20),
  feature15 varchar(20),
  feature16 varchar(20),
  feature17 varchar(20),
  feature18 varchar(20),
  feature19 varchar(20),
  feature20 varchar(20),
  feature21 varchar(20),
  feature22 varchar(20),
  feature23 varchar(20),
  feature24 varchar(20),
  feature25 varchar(20),
  feature26 varchar(20),
  feature27 varchar(20),
  feature28 varchar(20),
  feature29 varchar(20),
  feature30 varchar(20),
  feature31 varchar(20),
  feature32 varchar(20),
  feature33 varchar(20),
  feature34 varchar(20),
  feature35 varchar(20),
  feature36 varchar(20),
  feature37 varchar(20),
  feature38 varchar(20),
  feature39 varchar(20),
  feature40 varchar(20),
  feature41 varchar(20),
  feature42 varchar(20),
  feature43 varchar(20),
  feature44 varchar(20),
  feature45 varchar(20),
  feature46 varchar(20),
  feature47 varchar(20),
  feature48 varchar(20),
  feature49 varchar(20),
  feature50 varchar(20),
  feature51 varchar(20),
  feature52 varchar(20),
  feature53 varchar(20),
  feature54 varchar(20),
  feature55 varchar(20),
  feature56 varchar(20),
  feature57 varchar(20),
  feature58 varchar(20),
  feature59 varchar(20),
  feature60 varchar(20),
  feature61 varchar(20),
  feature62 varchar(20),
  feature63 varchar(20),
  feature64 varchar(20),
  feature65 varchar(20),
  feature66 varchar(20),
  feature67 varchar(20),
  feature68 varchar(20),
  feature69 varchar(20),
  feature70 varchar(20),
  feature71 varchar(20)
);

DROP DATABASE IF EXISTS `nlp`;
CREATE DATABASE `nlp`;
USE `nlp`;
CREATE TABLE sonmine_id3_domino (
  nodename int,
  feature1 varchar(20),
  feature2 varchar(20),
  feature3 varchar(20),
  feature4 varchar(20),
  feature5 varchar(20),
  feature6 varchar(20)
);
CREATE TABLE typeofnode (nodename varchar(20), nodetype varchar(10));
CREATE TABLE terrorist (number int, name varchar(100));
CREATE TABLE featureslist (id int, feature varchar(255));
CREATE TABLE condenserulesall (rule varchar(255), explanation varchar(255));
