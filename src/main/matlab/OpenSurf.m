function ipts = OpenSurf(img, Options)
% OpenSurf  SURF interest points of an image, with their descriptors.
%   ipts = OpenSurf(img) detects the interest points of img, an image or the name of an image
%   file, and describes them. ipts is a struct array with the fields x, y, scale, laplacian,
%   orientation and descriptor.
%   ipts = OpenSurf(img, Options) takes Options, one option name to switch on ('upright' or
%   'verbose') or a struct of options:
%     upright     0 (default): rotation invariant; 1: upright descriptors, orientation 0
%     verbose     1: print the image size and the number of points found
%     image       the image whose descriptors are taken (default img)
%     imagerows   with imagecols: img, and image, are flat vectors in row order, of
%     imagecols   imagerows-by-imagecols images
%     threshold   the detector's threshold (default 0.0002)
%     numoctaves  number of octaves (default 4)
%     numscales   number of scales in each octave (default 4)

defaults = struct('upright', 0, 'verbose', 0, 'image', [], 'imagerows', [], ...
                  'imagecols', [], 'threshold', 0.0002, 'numoctaves', 4, 'numscales', 4);
if nargin < 2
    Options = struct();
elseif ischar(Options)
    Options = struct(Options, 1);
end
names = fieldnames(Options);
for k = 1:numel(names)
    if ~isfield(defaults, names{k})
        error('OpenSurf: unknown option ''%s''', names{k});
    end
    defaults.(names{k}) = Options.(names{k});
end
Options = defaults;

if ischar(img)
    [img, map] = imread(img);
    if ~isempty(map)
        img = ind2rgb(img, map);
    end
end
image = Options.image;
if ~isempty(Options.imagerows) || ~isempty(Options.imagecols)
    img = rowOrderImage(img, Options.imagerows, Options.imagecols);
    if ~isempty(image)
        image = rowOrderImage(image, Options.imagerows, Options.imagecols);
    end
end

iimg = IntegralImage_IntegralImage(img);
detector.thresh = Options.threshold;
detector.octaves = Options.numoctaves;
detector.intervals = Options.numscales;
detector.init_sample = 2;
ipts = FastHessian_getIpoints(detector, iimg);
if ~isempty(image)
    iimg = IntegralImage_IntegralImage(image);
end
ipts = SurfDescriptor_DecribeInterestPoints(iimg, ipts, Options.numoctaves, ...
                                            Options.numscales, Options.upright);
if Options.verbose
    fprintf('Image size: %d x %d\n', size(img, 1), size(img, 2));
    fprintf('Interest points found: %d\n', numel(ipts));
end
end

function I = rowOrderImage(values, rows, cols)
% The image of a flat vector of rows*cols values in row order
if ~isequal(numel(values), rows * cols)
    error('OpenSurf: imagerows * imagecols must equal the number of image values (%d)', ...
          numel(values));
end
I = reshape(values, cols, rows)';
end
